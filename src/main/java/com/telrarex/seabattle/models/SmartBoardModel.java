package com.telrarex.seabattle.models;

/**
 * When a shot returns state 4, walks the ship's cells (states 3 and 4) and sets every
 * neighbouring cell in state 0 to state 2.
 */
public class SmartBoardModel extends BoardModel {

    @Override
    public int shootCell(final int x, final int y) {
        final int cellResult = super.shootCell(x, y);
        // Only a shot that returns state 4 borders the ship. Every other result is returned
        // unchanged.
        if (cellResult == 4) {
            borderShip(x, y);
        }
        return cellResult;
    }

    /**
     * Returns the cell's state as it was before bordering, so the directional walkers can decide
     * whether to go on. Only cells in state 3 or 4 mark the state-0 cells of their 3x3 block as
     * state 2.
     */
    private int borderCell(final int x, final int y) {
        final int cellState = super.cellState(x, y);
        if (cellState == 3 || cellState == 4) {
            for (int i = x - 1; i <= x + 1; i++) {
                for (int j = y - 1; j <= y + 1; j++) {
                    if (super.cellState(i, j) == 0) {
                        super.setCellState(i, j, 2);
                    }
                }
            }
        }
        return cellState;
    }

    /**
     * Borders the shot cell, then walks outward in all four directions from it.
     */
    protected void borderShip(final int x, final int y) {
        borderCell(x, y);

        borderLeftCell(x - 1, y);
        borderRightCell(x + 1, y);

        borderUpCell(x, y - 1);
        borderDownCell(x, y + 1);
    }

    protected void borderUpCell(final int x, final int y) {
        // The walk goes on only through state 3 cells. A state 4 cell is bordered but ends the
        // walk, and any other state ends it with no change.
        if (borderCell(x, y) == 3) {
            borderUpCell(x, y - 1);
        }
    }

    protected void borderDownCell(final int x, final int y) {
        if (borderCell(x, y) == 3) {
            borderDownCell(x, y + 1);
        }
    }

    protected void borderLeftCell(final int x, final int y) {
        if (borderCell(x, y) == 3) {
            borderLeftCell(x - 1, y);
        }
    }

    protected void borderRightCell(final int x, final int y) {
        if (borderCell(x, y) == 3) {
            borderRightCell(x + 1, y);
        }
    }
}
