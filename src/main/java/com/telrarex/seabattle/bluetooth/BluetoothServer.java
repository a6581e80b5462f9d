package com.telrarex.seabattle.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.UUID;

public class BluetoothServer extends Thread {
    private BluetoothAdapter mBluetooth = null;
    private Handler mHandler = null;
    private static final String appName = "com.telrarex.seabattle";
    private BluetoothServerSocket mServerSocket = null;
    private IOStream mIOStream = null;

    /**
     * The client connects to a service record with the same id from BluetoothSingleton, so both
     * sides must keep it equal.
     */
    public BluetoothServer(BluetoothAdapter mBluetooth, Handler mHandler) {
        this.mBluetooth = mBluetooth;
        this.mHandler = mHandler;
        try {
            mServerSocket = mBluetooth.listenUsingRfcommWithServiceRecord(appName, UUID.fromString(BluetoothSingleton.SERVICE_UUID));
        } catch (IOException e) { }
    }

    /**
     * accept blocks. The loop ends on the first accepted peer, on an accept failure or a missing
     * server socket (reported as CONNECT_ERROR), or on interrupt.
     */
    public void run() {
        BluetoothSocket socket = null;
        // Keep listening until exception occurs or a socket is returned
        while (!Thread.interrupted()) {
            try {
                // A server socket that could not be created fails like an accept
                if(mServerSocket == null) {
                    throw new IOException("No server socket");
                }
                socket = mServerSocket.accept();
            } catch (IOException e) {
                Message message = Message.obtain();
                message.obj = "CONNECT_ERROR";
                mHandler.sendMessage(message);
                break;
            }
            // If a connection was accepted
            if (socket != null) {
                // Do work to manage the connection (in a separate thread)
                mIOStream = new IOStream(socket, mHandler);
                mIOStream.start();
                Message message = Message.obtain();
                message.obj = "CONNECT_OK";
                mHandler.sendMessage(message);

                // Only one peer is served. Closing the listening socket leaves the accepted socket
                // open.
                try {
                    mServerSocket.close();
                } catch (IOException closeException) { }
                break;
            }
        }
    }

    public void cancel() {
        // Closing the server socket makes a blocked accept throw, so run posts CONNECT_ERROR and
        // exits.
        super.interrupt();
        try {
            if(mIOStream != null) {
                mIOStream.cancel();
            }
            if(mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (IOException e) { }
    }

    public boolean write(String msg) {
        return mIOStream.write(msg);
    }
}
