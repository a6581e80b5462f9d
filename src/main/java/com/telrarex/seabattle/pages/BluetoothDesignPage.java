/*
 * Ship placement for a Bluetooth game, built on DesignPage. Back drops the message listener,
 * cancels the Bluetooth link and returns to the mode page. Start saves the layout under "PLAYER1"
 * and opens the Bluetooth game page.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.views.GameView;

public class BluetoothDesignPage extends DesignPage {
    public BluetoothDesignPage(final Context context, final GameView gameView) {
        super(context, gameView);
    }

    public void onBackClick() {
        BluetoothSingleton.getInstance(mContext).setMessageListener(null);
        BluetoothSingleton.getInstance(mContext).cancel();

        if (mGameView != null) {
            mGameView.changePage(new ModePage(mContext, mGameView));
        }
    }

    public void onStartClick() {
        if (mGameView != null) {
            mDesignModel.save("PLAYER1");

            // BluetoothGamePage.load reads this back: the server side stores true and starts with
            // the enemy board active, and the joining side stores false.
            Settings.saveTurnDirection(
                    BluetoothSingleton.getInstance(mContext).isServer());
            mGameView.changePage(new BluetoothGamePage(mContext, mGameView));
        }
    }

    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
