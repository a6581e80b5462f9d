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
        try {
            mSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothSingleton.SERVICE_UUID));
        } catch (IOException e) { }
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
            Message message = Message.obtain();
            message.obj = "CONNECT_ERROR";
            mHandler.sendMessage(message);
            return;
        }
        // The connection attempt succeeded. Perform work associated with
        // the connection in a separate thread.
        mIOStream = new IOStream(mSocket, mHandler);
        mIOStream.start();

        Message message = Message.obtain();
        message.obj = "CONNECT_OK";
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
