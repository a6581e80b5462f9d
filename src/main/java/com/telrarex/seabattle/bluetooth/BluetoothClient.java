package com.telrarex.seabattle.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

public class BluetoothClient extends Thread {
    private BluetoothAdapter mBluetooth = null;
    private Handler mHandler = null;
    private BluetoothSocket mSocket = null;
    private IOStream mIOStream = null;

    /**
     * Only creates the socket. Connecting blocks, so it happens in run on this thread.
     */
    public BluetoothClient(BluetoothAdapter mBluetooth, Handler mHandler, String deviceHardwareAddress) {
        this.mBluetooth = mBluetooth;
        this.mHandler = mHandler;
        BluetoothDevice device = mBluetooth.getRemoteDevice(deviceHardwareAddress);
        BluetoothSocket tmp = null;
        try {
            // SUPER_SECRET_ID is the app's UUID string, also used in the server code.
            tmp = device.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothSingleton.SUPER_SECRET_ID));
        } catch (IOException e) { }
        mSocket = tmp;
    }

    /**
     * Posts CONNECT_OK or CONNECT_ERROR as message.obj. The reading stream exists only after a
     * successful connect, and write relies on it, so CONNECT_OK is posted once it exists.
     */
    public void run() {
        // Connect to the remote device through the socket. This call blocks
        // until it succeeds or throws an exception.
        try {
            // A socket that could not be created fails like a connect
            if (mSocket == null) {
                throw new IOException("No socket");
            }
            mSocket.connect();
        } catch (IOException connectException) {
            // Unable to connect; close the socket and return.
            try {
                if (mSocket != null) {
                    mSocket.close();
                }
            } catch (IOException closeException) { }
            String just_a_useless_string = new String("CONNECT_ERROR");
            Message message = Message.obtain();
            message.obj = just_a_useless_string;
            mHandler.sendMessage(message);
            return;
        }
        // The connection attempt succeeded. Perform work associated with
        // the connection in a separate thread.
        mIOStream = new IOStream(mSocket, mHandler);
        mIOStream.start();

        String just_a_useless_string = new String("CONNECT_OK");
        Message message = Message.obtain();
        message.obj = just_a_useless_string;
        mHandler.sendMessage(message);
    }

    public void cancel() {
        // Interrupting alone does not end a blocked connect or read. Closing the stream and socket
        // makes the blocked call throw, which ends the thread.
        super.interrupt();
        try {
            if(mIOStream != null) {
                mIOStream.cancel();
            }
            if(mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) { }
    }

    public boolean write(String msg) {
        return mIOStream.write(msg);
    }
}
