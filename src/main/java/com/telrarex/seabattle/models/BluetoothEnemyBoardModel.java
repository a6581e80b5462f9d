/*
 * Mirrors the opponent's board over Bluetooth. shootCell sends a shootCell:row:column command for
 * an unknown cell and returns REPEATSHOT at once. The listener registered in the constructor later
 * writes the peer's answer into that cell. mTimerIsActive marks a shot that is awaiting its answer
 * and blocks further shots, while mCurrentRow and mCurrentColumn tell the listener which cell the
 * answer is for.
 */
package com.telrarex.seabattle.models;

import com.telrarex.seabattle.MainActivity;
import com.telrarex.seabattle.audio.Audio;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;

public class BluetoothEnemyBoardModel extends SmartBoardModel {

    private boolean mTimerIsActive = false;
    private int mCurrentRow = 0;
    private int mCurrentColumn = 0;
    private String mCurrentCommand = "";

    public BluetoothEnemyBoardModel() {
        super();

        BluetoothSingleton.BluetoothListenerInterface bluetoothListener = new BluetoothSingleton.BluetoothListenerInterface() {
            @Override
            public void notify(String message) {

                int newState = -1;

                // Answers are matched by substring and tested in this order, so a message that
                // holds more than one word takes the first one listed.
                if (message.contains("KILLCELL")) {
                    Audio.playSound(Audio.killCellSound, .3f);
                    newState = KILLCELL;
                } else if(message.contains("DRYSHOT")) {
                    newState = DRYSHOT;
                    Audio.playSound(Audio.dryShotSound, .3f);
                } else if (message.contains("KILLSHIP")) {
                    Audio.playSound(Audio.killCellSound, .3f);
                    newState = KILLSHIP;
                } else if (message.contains("REPEATSHOT")) {
                    // The peer refused the shot and took the turn: the cell stays unknown
                    newState = EMPTY;
                } else if (!message.isEmpty()) {
                    //Something else
                }

                if (newState == -1) {
                    // No whole answer, such as part of a split one: the shot may be fired again
                    mTimerIsActive = false;
                    return;
                }

                BluetoothEnemyBoardModel.this.setCellState(mCurrentRow, mCurrentColumn, newState);

                // The sink is counted here because this board never resolves shots itself; the
                // peer's answer is the only source.
                if (newState == KILLSHIP) {
                    mCurrentShipCount++;
                    BluetoothEnemyBoardModel.this.borderShip(mCurrentRow, mCurrentColumn);
                }

                mTimerIsActive = false;

                // Win is checked before the turn rule, so the last sink calls gameFinish instead
                // of keeping the turn.
                if (BluetoothEnemyBoardModel.this.isGameWin() && mModelListener != null) {
                    mModelListener.gameFinish();
                } else if (newState != KILLCELL && newState != KILLSHIP){
                    if (mModelListener != null)
                        mModelListener.nextTurn();
                }
            }
        };

        BluetoothSingleton.getInstance(MainActivity.getInstance()).setEnemyListener(bluetoothListener);
    }

    @Override
    public int shootCell(int row, int column) {
        if (!mIsActive) {
            return REPEATSHOT;
        }

        if (mTimerIsActive)
            return REPEATSHOT;

        if (row >=0 && row < ROW_COUNT && column >=0 && column < COLUMN_COUNT) {

            int shootState = super.cellState(row, column);

            // Only cells still EMPTY locally are sent, so a cell that has already been answered is
            // never fired at again.
            if (shootState == EMPTY) {
                mCurrentRow = row;
                mCurrentColumn = column;
                mCurrentCommand = "shootCell:" + String.valueOf(row) + ":" + String.valueOf(column);
                BluetoothSingleton.getInstance(MainActivity.getInstance()).write(mCurrentCommand);
                mTimerIsActive = true;
            }
        }

        return REPEATSHOT;
    }

}
