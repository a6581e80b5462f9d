/*
 * Runs a game against a remote player over Bluetooth, using Bluetooth board model classes for both
 * boards. A READ_ERROR message from the singleton opens an error dialog. Cancelling that dialog
 * ends the link and returns to the mode page. Cancelling the game from the cancel dialog also
 * clears the message listener before ending the link. load restores only the player's own layout
 * from "PLAYER1" and picks the active board from the stored turn direction.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.dialogs.GameCancelDialog;
import com.telrarex.seabattle.models.BluetoothEnemyBoardModel;
import com.telrarex.seabattle.models.BluetoothPlayerBoardModel;
import com.telrarex.seabattle.views.GameErrorDialog;
import com.telrarex.seabattle.views.GameView;

public class BluetoothGamePage extends GamePage {
    public BluetoothGamePage(final Context context, final GameView gameView) {
        super(context, gameView);

        final BluetoothSingleton.BluetoothListenerInterface bluetoothListener = new BluetoothSingleton.BluetoothListenerInterface() {
            @Override
            public void notify(final String message) {
                // Only READ_ERROR is handled here, and any other message is ignored by this
                // listener.
                if (message.contains("READ_ERROR")) {
                    final GameErrorDialog gameErrorDialog = new GameErrorDialog(context);

                    gameErrorDialog.setCancelListener(new GameErrorDialog.CancelGameListener() {
                        @Override
                        public void onCancelGame() {
                            BluetoothSingleton.getInstance(context).cancel();
                            if (mGameView != null) {
                                mGameView.changePage(new ModePage(mContext, mGameView));
                            }
                        }
                    });

                    gameErrorDialog.show();
                }
            }
        };

        BluetoothSingleton.getInstance(mContext).setMessageListener(bluetoothListener);

        mGameCancelDialog.setCancelListener(new GameCancelDialog.CancelGameListener() {
            @Override
            public void onCancelGame() {
                BluetoothSingleton.getInstance(mContext).setMessageListener(null);
                BluetoothSingleton.getInstance(mContext).cancel();
                if (mGameView != null) {
                    mGameView.changePage(new ModePage(mContext, mGameView));
                }
            }
        });
    }

    public void initModels() {
        mPlayerModel = new BluetoothPlayerBoardModel();
        mEnemyModel = new BluetoothEnemyBoardModel();
    }

    /**
     * Example: with 3 Bluetooth games and 1 win stored, a win makes the win count 2 and the game
     * count 4. Both values are then copied to the general game count and win count, and the player
     * name is stored as empty.
     */
    protected void saveResult(final boolean win) {
        if (win) {
            Settings.saveBluetoothGameWinCount(Settings.getBluetoothGameWinCount() + 1);
        }
        Settings.saveGameWin(win);

        Settings.saveBluetoothGameCount(Settings.getBluetoothGameCount() + 1);
        // These copy the Bluetooth counters only after they are incremented, so the general counts
        // already include this game.
        Settings.saveGameCount(Settings.getBluetoothGameCount());
        Settings.saveGameWinCount(Settings.getBluetoothGameWinCount());
        Settings.savePlayerName("");
    }

    public void load() {
        mPlayerModel.load("PLAYER1");
        mPlayerModel.showShips();

        // true makes the enemy board active and the player board inactive, and false does the
        // reverse. The toolbar is given the same value.
        final boolean direct = Settings.getTurnDirection();
        mGameUi.mToolBarWidget.setDirect(direct);
        if (direct) {
            mEnemyModel.setActive(true);
            mPlayerModel.setActive(false);
        } else {
            mEnemyModel.setActive(false);
            mPlayerModel.setActive(true);
        }
    }

    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
