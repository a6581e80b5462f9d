/*
 * Shows the game mode menu and opens the page for the chosen mode. The choices are a design page
 * against the device, a first-player design page for two players on one device, or the Bluetooth
 * mode page. Each click does nothing when no game view is set.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.views.GameView;
import com.telrarex.seabattle.views.ModeUi;

public class ModePage extends Page {

    private LinearLayout mLayout = null;
    private ModeUi mModeUi = null;

    public ModePage(Context context, GameView gameView) {
        super(context, gameView);
        mLayout = this;

        // Initialize UI
        mLayout.addView(mModeUi = new ModeUi(context));

        // Setup listeners
        // Android single player
        View.OnClickListener btnAndroidClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (mGameView != null)
                    mGameView.changePage(new DesignPage(mContext, mGameView));
            }
        };
        mModeUi.mBtnAndroid.setOnClickListener(btnAndroidClickListener);
        // Two players
        View.OnClickListener btn2PlayerClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (mGameView != null)
                    mGameView.changePage(new FirstPlayerDesignPage(mContext, mGameView));
            }
        };
        mModeUi.mBtn2Player.setOnClickListener(btn2PlayerClickListener);
        // Bluetooth
        if (BluetoothSingleton.getInstance(mContext).status() == BluetoothSingleton.BLUETOOTH_NOT_AVAILABLE) {
            mModeUi.mBtnBluetooth.setVisibility(View.GONE);
        } else {
            View.OnClickListener btnBluetoothClickListener = new OnClickListener() {
                public void onClick(View v) {
                    if (mGameView != null)
                        mGameView.changePage(new BluetoothModePage(mContext, mGameView));
                }
            };
            mModeUi.mBtnBluetooth.setOnClickListener(btnBluetoothClickListener);
        }
    }

    /**
     * Saves only the page key; the menu keeps no other state to restore.
     */
    @Override
    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
