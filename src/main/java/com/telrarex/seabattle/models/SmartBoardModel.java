package com.telrarex.seabattle.models;

/**
 * When a shot returns KILLSHIP, walks the ship's cells (KILLCELL and KILLSHIP) and sets every
 * neighbouring EMPTY cell to DRYSHOT.
 */
public class SmartBoardModel extends BoardModel {

    @Override
    public int shootCell(final int x, final int y) {
        final int cellResult = super.shootCell(x, y);
        // Only a shot that returns KILLSHIP borders the ship. Every other result is returned
        // unchanged.
        if (cellResult == KILLSHIP) {
            borderShip(x, y);
        }
        return cellResult;
    }

    /**
     * Returns the cell's state as it was before bordering, so the directional walkers can decide
     * whether to go on. Only KILLCELL or KILLSHIP cells mark the EMPTY cells of their 3x3 block
     * as DRYSHOT.
     */
    private int borderCell(final int x, final int y) {
        final int cellState = super.cellState(x, y);
        if (cellState == KILLCELL || cellState == KILLSHIP) {
            for (int i = x - 1; i <= x + 1; i++) {
                for (int j = y - 1; j <= y + 1; j++) {
                    if (super.cellState(i, j) == EMPTY) {
                        super.setCellState(i, j, DRYSHOT);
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
        // The walk goes on only through KILLCELL cells. A KILLSHIP cell is bordered but ends the
        // walk, and any other state ends it with no change.
        if (borderCell(x, y) == KILLCELL) {
            borderUpCell(x, y - 1);
        }
    }

    protected void borderDownCell(final int x, final int y) {
        if (borderCell(x, y) == KILLCELL) {
            borderDownCell(x, y + 1);
        }
    }

    protected void borderLeftCell(final int x, final int y) {
        if (borderCell(x, y) == KILLCELL) {
            borderLeftCell(x - 1, y);
        }
    }

    protected void borderRightCell(final int x, final int y) {
        if (borderCell(x, y) == KILLCELL) {
            borderRightCell(x + 1, y);
        }
    }
}
