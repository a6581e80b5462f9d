/*
 * Lists nearby Bluetooth devices and connects to the one the user taps. The list adapter is
 * cleared, attached to the list view and shared with the BluetoothSingleton, and then a device
 * update is requested. A tapped row's second line is passed to joinDevice as the MAC address.
 * joinDevice registers a listener, shows a connecting dialog and asks the singleton to join. The
 * listener either opens the Bluetooth design page after a one-second "connected" message or shows
 * an error and closes the dialog one second later.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.dialogs.ConnectingDialog;
import com.telrarex.seabattle.views.BluetoothDeviceListUi;
import com.telrarex.seabattle.views.GameView;

public class BluetoothDeviceListPage extends Page {
    private Context mContext = null;
    private LinearLayout mLinearLayout = null;

    private BluetoothDeviceListUi mBluetoothDeviceListUi = null;
    private ArrayAdapter<String> mArrayAdapter = null;
    private ConnectingDialog mConnectingDialog = null;

    public BluetoothDeviceListPage(final Context context, final GameView gameView) {
        super(context, gameView);

        mContext = context;
        // The page is itself the LinearLayout, so the device list UI is added as its child.
        mLinearLayout = this;
        mConnectingDialog = new ConnectingDialog(mContext);

        mBluetoothDeviceListUi = new BluetoothDeviceListUi(context);
        mLinearLayout.addView(mBluetoothDeviceListUi);

        mArrayAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1);
        mBluetoothDeviceListUi.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Rows read "name\nMAC". For example, "Device1\nmacaddress" splits into two parts
                // and "macaddress" is joined. A row with no line break gives one part and the tap
                // is ignored, and any parts after the second are dropped.
                String text = ((TextView) view).getText().toString();
                final String[] textArray = text.split("\n");
                if (textArray.length >= 2) {
                    text = textArray[1];

                    joinDevice(text);
                }
            }
        });
        // The adapter is cleared and attached to both the list view and the singleton before the
        // first updateDeviceList call, so that call works on the same adapter the list shows.
        mArrayAdapter.clear();
        mBluetoothDeviceListUi.mListView.setAdapter(mArrayAdapter);
        BluetoothSingleton.getInstance(mContext).setArrayAdapter(mArrayAdapter);

        mBluetoothDeviceListUi.mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                updateDeviceList();
            }
        });

        mBluetoothDeviceListUi.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mGameView.changePage(new BluetoothModePage(mContext, mGameView));
            }
        });

        // The device list is requested as soon as the page is built, and again on each tap of
        // Update.
        updateDeviceList();
    }

    private void updateDeviceList() {
        mArrayAdapter.clear();
        // On a test device the list shows one fixed entry and no device update is requested.
        if (BluetoothSingleton.getInstance(mContext).status() == BluetoothSingleton.TEST_DEVICE) {
            if (mArrayAdapter != null) {
                mArrayAdapter.add("Device1\n" + "macaddress");
            }
        } else {
            BluetoothSingleton.getInstance(mContext).updateDeviceList();
        }
    }

    private void joinDevice(final String macAddress) {
        // On a test device, joining goes straight to the design page without connecting.
        if (BluetoothSingleton.getInstance(mContext).status() == BluetoothSingleton.TEST_DEVICE) {
            mGameView.changePage(new BluetoothDesignPage(mContext, mGameView));
        } else {
            final BluetoothSingleton.BluetoothListenerInterface bluetoothListener = new BluetoothSingleton.BluetoothListenerInterface() {
                @Override
                public void notify(final String message) {
                    // Messages are matched with contains, so a message that holds extra text
                    // around the token still matches. CONNECT_OK is tested before CONNECT_ERROR.
                    if (message.contains("CONNECT_OK")) {
                        mConnectingDialog.setMessage(mContext.getString(R.string.connectedStr));

                        // A single one-second timer with an empty onTick keeps the "connected"
                        // text visible before the dialog closes and the page changes.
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

                        new CountDownTimer(1000, 1000) {
                            @Override
                            public void onTick(final long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                mConnectingDialog.cancel();
                            }
                        }.start();
                    }
                }
            };

            // The listener is registered before joinToDevice is called, so a result the singleton
            // reports during the join already has a receiver.
            BluetoothSingleton.getInstance(mContext).setMessageListener(bluetoothListener);

            mConnectingDialog.setMessage(mContext.getString(R.string.connectingStr));
            mConnectingDialog.show();
            BluetoothSingleton.getInstance(mContext).joinToDevice(macAddress);
        }
    }

    /**
     * Stores the mode page rather than this page as the page to restore.
     */
    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
