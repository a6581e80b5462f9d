/*
 * Acts as the single process-wide entry point for the Bluetooth game link. At construction it
 * decides whether Bluetooth is usable. It then starts either a listening server or a connecting
 * client, and forwards each message those threads post to its Handler on to up to three listeners.
 * Connection state follows the CONNECT_OK and CONNECT_ERROR texts. write and cancel go to
 * whichever side mIsServer names as active.
 */
package com.telrarex.seabattle.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

public class BluetoothSingleton {
    public static final int TEST_DEVICE = 0;
    public static final int BLUETOOTH_NOT_AVAILABLE = 1;
    public static final int BLUETOOTH_AVAILABLE = 2;
    public static final String SERVICE_UUID = "f000aa01-0451-4000-b000-000000000000";

    private Context mContext = null;

    /**
     * On an emulator this stays TEST_DEVICE; otherwise the constructor sets
     * BLUETOOTH_NOT_AVAILABLE or BLUETOOTH_AVAILABLE.
     */
    private int mStatus = TEST_DEVICE;

    private BluetoothScan mBluetoothScan = null;

    private BluetoothAdapter mBluetooth = null;

    private static BluetoothSingleton instance;

    private boolean mIsServer = false;

    private BluetoothServer mBluetoothServer = null;
    private BluetoothClient mBluetoothClient = null;

    private BluetoothListenerInterface mPlayerListener = null;
    private BluetoothListenerInterface mEnemyListener = null;
    private BluetoothListenerInterface mMessageListener = null;

    private Handler mHandler = null;

    /**
     * Only the handler sets this, on CONNECT_OK or CONNECT_ERROR, and cancel clears it; READ_ERROR
     * leaves it unchanged.
     */
    private boolean mIsConnected = false;

    private BluetoothSingleton(Context context) {
        mContext = context;
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                // The status word is searched for in the whole Message's string form, not in obj
                // alone.
                if (msg.toString().contains("CONNECT_OK")) {
                    mIsConnected = true;
                }
                else if (msg.toString().contains("CONNECT_ERROR")) {
                    mIsConnected = false;
                }
                // Each message, whether a status word or received text, reaches every non-null
                // listener, in the order message, player, then enemy.
                if(mMessageListener != null) {
                    mMessageListener.notify(msg.obj.toString());
                }
                if(mPlayerListener != null) {
                    mPlayerListener.notify(msg.obj.toString());
                }
                if(mEnemyListener != null) {
                    mEnemyListener.notify(msg.obj.toString());
                }
            }
        };

        // On an emulator no adapter is used and mBluetoothScan stays null, so the scan-related
        // methods do nothing.
        if(BluetoothPermission.isEmulator()){
            mStatus = TEST_DEVICE;
            mBluetooth = null;
            return;
        }

        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        if (mBluetooth == null) {
            // Device doesn't support Bluetooth
            mStatus = BLUETOOTH_NOT_AVAILABLE;
            return;
        }
        else {
            mStatus = BLUETOOTH_AVAILABLE;
            mBluetoothScan = new BluetoothScan(context, mBluetooth);
        }
    }

    public int status() {
        return mStatus;
    }

    /**
     * Creation is lazy and unsynchronized. The context from the first call is kept for the
     * object's lifetime, and contexts passed in later calls are ignored.
     */
    public static BluetoothSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothSingleton(context);
        }
        return instance;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    /**
     * Stops discovery and cancels any server and earlier client first, so only the new client
     * stays active.
     */
    public void joinToDevice(String deviceAddress) {
        if(mBluetoothScan != null) {
            mBluetoothScan.cancelDiscovery();
        }
        if(mBluetoothServer != null) {
            mBluetoothServer.cancel();
        }

        if(mBluetoothClient != null) {
            mBluetoothClient.cancel();
        }

        // write uses this flag to pick the client, so it must be set before the client thread can
        // report success.
        mIsServer = false;
        mBluetoothClient = new BluetoothClient(mBluetooth, mHandler, deviceAddress);
        mBluetoothClient.start();
    }

    public void setArrayAdapter(ArrayAdapter<String> arrayAdapter) {
        if(mBluetoothScan != null) {
            mBluetoothScan.setArrayAdapter(arrayAdapter);
        }
    }
    public void registerReceiver() {
        if(mBluetoothScan != null) {
            mBluetoothScan.registerReceiver();
        }
    }

    public void unregisterReceiver() {
        if(mBluetoothScan != null) {
            mBluetoothScan.unregisterReceiver();
        }
    }


    /**
     * Turns Bluetooth on and asks to be discoverable before listening, and cancels any client and
     * earlier server so only the new server stays active.
     */
    public void startServer() {
        if(mBluetoothScan != null) {
            mBluetoothScan.cancelDiscovery();
        }
        BluetoothPermission.turnOn();
        BluetoothPermission.requestDiscoverable();
        if(mBluetoothClient != null) {
            mBluetoothClient.cancel();
        }
        if(mBluetoothServer != null) {
            mBluetoothServer.cancel();
        }
        mIsServer = true;
        mBluetoothServer = new BluetoothServer(mBluetooth, mHandler);
        mBluetoothServer.start();
    }

    public boolean isServer() {
        return mIsServer;
    }

    /**
     * Stops any running discovery, makes sure Bluetooth, the location permission and location are
     * on, then restarts discovery; it does nothing when there is no scanner.
     */
    public void updateDeviceList() {
        if(mBluetoothScan != null) {
            mBluetoothScan.cancelDiscovery();
            BluetoothPermission.turnOn();
            BluetoothPermission.checkLocationPermission();
            BluetoothPermission.turnOnLocation(mContext);
            mBluetoothScan.startDiscovery();
        }
    }

    public boolean write(String msg) {
        // Writes through the side chosen by the last joinToDevice or startServer call. That
        // thread's write needs its stream, which exists only once CONNECT_OK has been posted.
        if(mIsServer) {
            return mBluetoothServer.write(msg);
        }
        else {
            return mBluetoothClient.write(msg);
        }
    }

    public void cancel() {
        mIsConnected = false;
        // A server with a live server thread returns right after cancelling it; otherwise control
        // falls through to cancelling any client.
        if(mIsServer) {
            if(mBluetoothServer != null) {
                mBluetoothServer.cancel();
                return;
            }
        }
        if (mBluetoothClient != null) {
            mBluetoothClient.cancel();
        }
    }

    public void setPlayerListener(BluetoothListenerInterface mPlayerListener) {
        this.mPlayerListener = mPlayerListener;
    }

    public void setEnemyListener(BluetoothListenerInterface mEnemyListener) {
        this.mEnemyListener = mEnemyListener;
    }

    public void setMessageListener(BluetoothListenerInterface mMessageListener) {
        this.mMessageListener = mMessageListener;
    }

    /**
     * The listener receives the message's obj as text, either a status word such as READ_ERROR or
     * the received data.
     */
    public interface BluetoothListenerInterface {
        void notify(String message);
    }
}
