package com.telrarex.seabattle.models;

import android.text.TextUtils;

import com.telrarex.seabattle.MainActivity;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;

public class BluetoothPlayerBoardModel extends SmartBoardModel {

    public BluetoothPlayerBoardModel() {
        super();

        BluetoothSingleton.BluetoothListenerInterface bluetoothListener = new BluetoothSingleton.BluetoothListenerInterface() {
            @Override
            public void notify(String message) {
                if (message.contains("shootCell:")){
                    String[] arr = TextUtils.split(message, ":");

                    if (arr.length >= 3 ) {
                        int row = Integer.parseInt(arr[1]);
                        int column = Integer.parseInt(arr[2]);

                        int curState = shootCell(row, column);

                        updateCell(row, column, curState);

                        if (curState == 4){
                            borderShip(row, column);
                        }

                        String command = "";

                        if (curState == 3) {
                            command = "KILLCELL";
                        }
                        else if (curState == 2) {
                            command = "DRYSHOT";
                        }
                        else if (curState == 4) {
                            command = "KILLSHIP";
                        }
                        else {
                            command = "REPEATSHOT";
                        }

                        BluetoothSingleton.getInstance(MainActivity.getInstance()).write(command);

                        if (curState != 3 && curState != 4) {     // 2 - dry shot -  change turn;
                            if (mModelListener != null)
                                mModelListener.nextTurn();
                        }

                        if (BluetoothPlayerBoardModel.this.isGameWin()) {

                        }
                    }
                }

            }
        };

        BluetoothSingleton.getInstance(MainActivity.getInstance()).setPlayerListener(bluetoothListener);
    }
}
