/*
 * Keeps a weight map beside the board for choosing where to shoot. Each cell's weight is the
 * number of unshot cells in its row and column, and getMaxWeightIndex returns the heaviest cell.
 * The map is rebuilt from mSolution after construction, after each shootCell and after load.
 */
package com.telrarex.seabattle.models;

import java.util.ArrayList;

public class CleverBoardModel extends SmartBoardModel {

    protected ArrayList<Integer> mWeightMap = null;

    public CleverBoardModel() {
        super();

        mWeightMap = new ArrayList<>();

        //field for 10x10 cell
        for (int i = 0; i < 100; i++) {
            mWeightMap.add(0);
        }

        calcWeightMap();
    }

    // number of unshot cells in the same row and column; 0 if the cell is already shot
    private int getWeightCell(int row, int column) {

        int index = row * COLUMN_COUNT + column;

        // SHIP counts as unshot just like EMPTY, so the weights don't give away where the ships
        // lie.
        if (mSolution.get(index) != EMPTY && mSolution.get(index) != SHIP){
            return 0;
        }

        int weight = 0;

        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < COLUMN_COUNT; j++) {
                int m = i * COLUMN_COUNT + j;

                // The cell itself lies in both its row and its column but is counted once, so on
                // an untouched 10x10 board each cell weighs 10 + 10 - 1 = 19.
                if (i == row || j == column) {
                    if (mSolution.get(m) == EMPTY || mSolution.get(m) == SHIP) {
                        weight++;
                    }
                }
            }
        }

        return weight;
    }

    private void calcWeightMap() {
        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < COLUMN_COUNT; j++) {
                int k = i * COLUMN_COUNT + j;

                int weightValue = getWeightCell(i, j);
                mWeightMap.set(k, weightValue);
            }
        }
    }

    /**
     * Returns the lowest index with the strictly highest weight; when every weight is 0 it returns
     * index 0.
     */
    protected int getMaxWeightIndex() {
        int index = 0;
        int maxValue = 0;

        for (int i = 0; i < mWeightMap.size(); i++) {
            if (mWeightMap.get(i) > maxValue) {
                maxValue = mWeightMap.get(i);
                index = i;
            }
        }

        return index;
    }

    @Override
    public int shootCell(int row, int column) {
        int shootState = super.shootCell(row, column);

        calcWeightMap();

        return shootState;
    }

    @Override
    public void load(String resKey) {
        super.load(resKey);

        calcWeightMap();
    }

}
