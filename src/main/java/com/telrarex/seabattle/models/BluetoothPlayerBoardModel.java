/*
 * Resolves the peer's shots against the local player's board. The listener registered in the
 * constructor parses each shootCell:row:column command, fires it through the inherited shootCell,
 * redraws the cell and borders a sunk ship. It then writes back the result word for the peer's
 * BluetoothEnemyBoardModel to read. A hit leaves the peer its turn; any other result passes the
 * turn here.
 */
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
                    // For shootCell:3:5 the parts are shootCell, 3 and 5, giving row 3 and column
                    // 5; a part that isn't a number makes parseInt throw.
                    String[] arr = TextUtils.split(message, ":");

                    if (arr.length >= 3 ) {
                        int row = Integer.parseInt(arr[1]);
                        int column = Integer.parseInt(arr[2]);

                        int curState = shootCell(row, column);

                        updateCell(row, column, curState);

                        if (curState == KILLSHIP){
                            borderShip(row, column);
                        }

                        String command = "";

                        if (curState == KILLCELL) {
                            command = "KILLCELL";
                        }
                        else if (curState == DRYSHOT) {
                            command = "DRYSHOT";
                        }
                        else if (curState == KILLSHIP) {
                            command = "KILLSHIP";
                        }
                        else {
                            // Any other state, such as REPEATSHOT, is reported as REPEATSHOT,
                            // which the peer records as an unknown cell.
                            command = "REPEATSHOT";
                        }

                        BluetoothSingleton.getInstance(MainActivity.getInstance()).write(command);

                        if (curState != KILLCELL && curState != KILLSHIP) {     // anything but a hit changes the turn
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
