/*
 * Lets the user host a Bluetooth game, join one, or go back to the mode page. Hosting registers a
 * listener, starts the server through the BluetoothSingleton and shows a connecting dialog. On
 * CONNECT_OK the dialog shows the connected text for one second, then closes, and the Bluetooth
 * design page opens. Join opens the device list page.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.dialogs.ConnectingDialog;
import com.telrarex.seabattle.views.BluetoothModeUi;
import com.telrarex.seabattle.views.GameView;

public class BluetoothModePage extends Page {
    private Context mContext = null;
    private LinearLayout mLinearLayout = null;

    private BluetoothModeUi mBluetoothModeUi = null;
    private ConnectingDialog mConnectingDialog = null;

    public BluetoothModePage(final Context context, final GameView gameView) {
        super(context, gameView);

        mContext = context;
        // The page itself is the LinearLayout that holds the mode UI.
        mLinearLayout = this;

        mBluetoothModeUi = new BluetoothModeUi(context);
        mLinearLayout.addView(mBluetoothModeUi);

        mConnectingDialog = new ConnectingDialog(mContext);

        mBluetoothModeUi.mBtnNewGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                createNewGame();
            }
        });

        mBluetoothModeUi.mBtnJoinGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mGameView != null) {
                    mGameView.changePage(new BluetoothDeviceListPage(mContext, mGameView));
                }
            }
        });

        mBluetoothModeUi.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mGameView != null) {
                    mGameView.changePage(new ModePage(mContext, mGameView));
                }
            }
        });
    }

    private void createNewGame() {
        // On a test device no server is started, and the page goes straight to the design page.
        if (BluetoothSingleton.getInstance(mContext).status() == BluetoothSingleton.TEST_DEVICE) {
            mGameView.changePage(new BluetoothDesignPage(mContext, mGameView));
        } else {
            final BluetoothSingleton.BluetoothListenerInterface bluetoothListener = new BluetoothSingleton.BluetoothListenerInterface() {
                @Override
                public void notify(final String message) {
                    // Matching uses contains, so extra text around the token still matches.
                    if (message.contains("CONNECT_OK")) {
                        mConnectingDialog.setMessage(mContext.getString(R.string.connectedStr));

                        // One-second timer with an empty onTick: it keeps the "connected" text on
                        // screen before the page change.
                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(final long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                mConnectingDialog.cancel();
                                if (mGameView != null) {
                                    mGameView.changePage(new BluetoothDesignPage(mContext, mGameView));
                                }
                            }
                        }.start();
                    } else if (message.contains("CONNECT_ERROR")) {
                        mConnectingDialog.setMessage(mContext.getString(R.string.connectionErrorStr));
                    }
                }
            };

            // The listener is registered before startServer is called, so a connection result
            // reported by the server already has a receiver.
            BluetoothSingleton.getInstance(mContext).setMessageListener(bluetoothListener);
            BluetoothSingleton.getInstance(mContext).startServer();
            mConnectingDialog.setMessage(mContext.getString(R.string.connectingStr));
            mConnectingDialog.show();
        }
    }

    /**
     * Stores the mode page rather than this page as the page to restore.
     */
    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
