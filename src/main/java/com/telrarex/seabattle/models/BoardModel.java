/*
 * Holds one board as a flat list of 100 cell states indexed by row * COLUMN_COUNT + column, and
 * resolves shots against it. shootCell reports each cell to the listener and finds sunk ships by
 * walking the run of hits in four directions. It signals nextTurn on a miss and gameFinish once
 * mCurrentShipCount reaches SHIP_COUNT. load and save keep the list and the sunk-ship count in
 * Settings under the caller's key.
 */
package com.telrarex.seabattle.models;

import android.text.TextUtils;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.audio.Audio;

import java.util.ArrayList;

public class BoardModel implements ModelInterface.BoardModelInterface {

    protected ModelInterface.BoardModelListenerInterface mModelListener = null;
    protected ArrayList<Integer> mSolution = null;
    /**
     * Counts ships sunk on this board; subclasses that learn of sinks another way raise it too.
     */
    protected int mCurrentShipCount = 0;    //requires to calculate winner
    /**
     * While false, shootCell returns REPEATSHOT and changes nothing.
     */
    protected boolean mIsActive = false;

    //Default constructor
    public BoardModel() {

        mSolution = new ArrayList<>();

        //field for 10x10 cell
        for (int i = 0; i < 100; i++) {
            mSolution.add(EMPTY);   //0 - empty,  1 - ship,  2 - dry shot 3 - kill cell
        }
    }

    //MODEL LISTENER SECTION
    @Override
    public void setModelListener(ModelInterface.BoardModelListenerInterface listener) {
        mModelListener = listener;
    }

    @Override
    public void setActive(boolean flag) {
        mIsActive = flag;
    }

    public void updateCell(int row, int column, int state) {
        if (mModelListener != null) {
            mModelListener.updateCell(row, column, state);
        }
    }

    @Override
    public boolean isGameWin() {
        return mCurrentShipCount >= SHIP_COUNT;
    }

    @Override
    public int shootCell(int row, int column) {
        int shootState = REPEATSHOT;

        if (!mIsActive) {
            return shootState;
        }

        // Out-of-range coordinates skip every step below and return REPEATSHOT.
        if (row >= 0 && row < ROW_COUNT && column >= 0 && column < COLUMN_COUNT) {

            int index = row * COLUMN_COUNT + column;

            if (index >= mSolution.size() || index < 0)
                return shootState;
            else
                shootState = mSolution.get(index);

            // A repeated shot at a hit cell doesn't sink its ship again
            boolean repeatedShot = shootState == KILLCELL;

            // DRYSHOT and KILLCELL are kept as they are, so a repeated shot returns the old state
            // and still plays its sound, and a repeated miss passes the turn again.
            if (shootState == SHIP) {
                shootState = KILLCELL;
            }
            else if (shootState == EMPTY) {
                shootState = DRYSHOT;
            }

            // The stored value stays KILLCELL even when the ship sinks; KILLSHIP is only returned.
            mSolution.set(index, shootState);

            updateCell(row, column, shootState);

            // For example, with a ship across columns 3 to 5 of a row, hits on columns 3 and 4
            // return KILLCELL because column 5 is still SHIP. A hit on 5 then finds no SHIP in any
            // direction, so it counts the ship and returns KILLSHIP.
            if (shootState == KILLCELL && !repeatedShot) {
                if (isShipKilled(row, column)) {
                    mCurrentShipCount++;
                    shootState = KILLSHIP;
                }
            }

            if (shootState == DRYSHOT) {
                Audio.playSound(Audio.dryShotSound, 0.3f);
                if (mModelListener != null)
                    mModelListener.nextTurn();
            }
            else if (shootState == KILLCELL) {
                Audio.playSound(Audio.killCellSound, 0.3f);
            }
            else if (shootState == KILLSHIP) {
                Audio.playSound(Audio.killCellSound, 0.3f);
            }

            if (isGameWin() ){
                if (mModelListener != null)
                    mModelListener.gameFinish();
            }
        }

        return shootState;
    }

    @Override
    public void showShips() {
        if (mSolution == null)
            return;

        // Reveals ships by notifying the listener for each SHIP cell; the stored states don't
        // change.
        for (int i = 0; i < mSolution.size(); i++) {
            if (mSolution.get(i) == SHIP) {
                int row = i / COLUMN_COUNT;
                int column = i % COLUMN_COUNT;

                updateCell(row, column, SHIP);
            }
        }
    }

    /**
     * Each arm walks through consecutive KILLCELL cells from the neighbour and returns the first
     * other state, and the ship is sunk when no arm ends at SHIP. checkLeftCell and checkRightCell
     * step through rows, and checkUpCell and checkDownCell step through columns.
     */
    protected boolean isShipKilled(int row, int column) {

        int[] arr = new int[4];
        boolean killFlag = false;

        arr[0] = checkLeftCell(row - 1, column);
        arr[1] = checkRightCell(row + 1, column);
        arr[2] = checkUpCell(row, column - 1);
        arr[3] = checkDownCell(row, column + 1);

        killFlag = arr[0] != SHIP && arr[1] != SHIP && arr[2] != SHIP && arr[3] != SHIP;

        return killFlag;
    }

    protected int checkUpCell(int row, int column) {
        int shootState = cellState(row, column);
        if (shootState == KILLCELL) {
            shootState = checkUpCell(row, column-1);
        }

        return shootState;
    }

    protected int checkDownCell(int row, int column) {
        int shootState = cellState(row, column);
        if (shootState == KILLCELL) {
            shootState = checkDownCell(row, column+1);
        }

        return shootState;
    }


    protected int checkLeftCell(int row, int column) {
        int shootState = cellState(row, column);
        if (shootState == KILLCELL) {
            shootState = checkLeftCell(row-1, column);
        }

        return shootState;
    }

    protected int checkRightCell(int row, int column) {
        int shootState = cellState(row, column);
        if (shootState == KILLCELL) {
            shootState = checkRightCell(row+1, column);
        }

        return shootState;
    }

    protected int cellState(int row, int column){
        // Off-board cells read as DRYSHOT, which ends the ship walks and lets callers treat the
        // edge like an already missed cell.
        int shootState = DRYSHOT;
        int index = 0;

        if (row >= 0 && row < ROW_COUNT && column >= 0 && column < COLUMN_COUNT) {
            index = row * COLUMN_COUNT + column;

            if (index < mSolution.size() && index >= 0)
                shootState = mSolution.get(index);
        }

        return shootState;
    }

    /**
     * Writes a state with no shot rules, sound or turn change, then redraws the cell.
     */
    protected void setCellState(int row, int column, int newState) {
        if (row >= 0 && row < ROW_COUNT && column >= 0 && column < COLUMN_COUNT) {
            int index = row * COLUMN_COUNT + column;

            if (index < mSolution.size() && index >= 0) {
                mSolution.set(index, newState);

                updateCell(row, column,newState);
            }
        }
    }


    @Override
    public void load(String resKey) {
        // The current list serves as the default, so with nothing saved the board stays as it is.
        String defaultMapValue = TextUtils.join(", ", mSolution);
        String solutionMap = Settings.getBoardSolution(resKey, defaultMapValue);

        mCurrentShipCount = Settings.getBoardShipCount(resKey, mCurrentShipCount);

        //read saved map
        String[] arr = TextUtils.split(solutionMap, ", ");
        // The saved text replaces the list wholesale, and an entry that isn't an integer makes
        // Integer.valueOf throw.
        mSolution.clear();

        for (String item : arr) {
            mSolution.add(Integer.valueOf(item));
        }

        // SHIP cells are not redrawn, so loading keeps the ships hidden.
        for (int i = 0; i < mSolution.size(); i++) {
            if (mSolution.get(i) != SHIP) {
                int row = i / COLUMN_COUNT;
                int column = i % COLUMN_COUNT;

                updateCell(row, column, mSolution.get(i));
            }
        }
    }

    @Override
    public void save(String resKey) {

        String solutionMap = TextUtils.join(", ", mSolution);
        Settings.saveBoardModel(resKey, solutionMap, solutionMap, mCurrentShipCount);
    }

}
