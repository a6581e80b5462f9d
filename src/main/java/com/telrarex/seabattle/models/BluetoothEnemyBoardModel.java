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

                if (message.contains("KILLCELL")) {
                    Audio.playSound(Audio.killCellSound, .3f);
                    newState = 3;
                } else if(message.contains("DRYSHOT")) {
                    newState = 2;
                    Audio.playSound(Audio.dryShotSound, .3f);
                } else if (message.contains("KILLSHIP")) {
                    Audio.playSound(Audio.killCellSound, .3f);
                    newState = 4;
                } else if (message.contains("REPEATSHOT")) {
                    // The peer refused the shot and took the turn: the cell stays unknown
                    newState = 0;
                } else if (!message.isEmpty()) {
                    //Something else
                }

                if (newState == -1) {
                    // No whole answer, such as part of a split one: the shot may be fired again
                    mTimerIsActive = false;
                    return;
                }

                BluetoothEnemyBoardModel.this.setCellState(mCurrentRow, mCurrentColumn, newState);

                if (newState == 4) {
                    mCurrentShipCount++;
                    BluetoothEnemyBoardModel.this.borderShip(mCurrentRow, mCurrentColumn);
                }

                mTimerIsActive = false;

                if (BluetoothEnemyBoardModel.this.isGameWin() && mModelListener != null) {
                    mModelListener.gameFinish();
                } else if (newState != 3 && newState != 4){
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
            return 5;
        }

        if (mTimerIsActive)
            return 5;

        if (row >=0 && row < 10 && column >=0 && column < 10) {

            int shootState = super.cellState(row, column);

            if (shootState == 0) {
                mCurrentRow = row;
                mCurrentColumn = column;
                mCurrentCommand = "shootCell:" + String.valueOf(row) + ":" + String.valueOf(column);
                BluetoothSingleton.getInstance(MainActivity.getInstance()).write(mCurrentCommand);
                mTimerIsActive = true;
            }
        }

        return 5;
    }

}
