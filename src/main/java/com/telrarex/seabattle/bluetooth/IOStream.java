package com.telrarex.seabattle.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads on its own thread and posts each chunk to the handler as a String. write runs on the
 * caller's thread.
 */
public class IOStream extends Thread {
    private final BluetoothSocket mmSocket;
    private final InputStream mmInStream;
    private final OutputStream mmOutStream;
    private final Handler mHandler;

    public IOStream(BluetoothSocket socket, Handler handler) {
        mmSocket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        mHandler = handler;

        // Get the input and output streams; using temp objects because
        // member streams are final.
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) { }

        mmInStream = tmpIn;
        mmOutStream = tmpOut;
    }

    public void run() {
        // One read may return part of a sent message or several messages joined together, up to
        // 1024 bytes. Listeners get the chunks as read.
        byte[] buffer = new byte[1024];  // buffer store for the stream
        int bytes; // bytes returned from read()

        // Keep listening to the InputStream until an exception occurs
        while (!Thread.interrupted()) {
            try {
                // Read from the InputStream
                bytes = mmInStream.read(buffer);
                // End of stream: treat it like a read error
                if (bytes < 0) {
                    throw new IOException("Stream closed");
                }
                // Send the obtained text to the handler
                String str = new String(buffer, 0, bytes, Charset.forName("utf-8"));
                Message message = Message.obtain();
                message.obj = str;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                // Any read failure, including one caused by cancel closing the socket, posts
                // READ_ERROR once and ends the thread.
                Message message = Message.obtain();
                message.obj = "READ_ERROR";
                mHandler.sendMessage(message);
                break;
            }
        }
    }

    /* Sends data to the remote device */
    public boolean write(String msg) {
        // Returns true in every case, including when the write throws.
        try {
            mmOutStream.write(msg.getBytes(Charset.forName("utf-8")));
        } catch (IOException e) { }
        return true;
    }

    public void cancel() {
        // Closing the socket makes the blocked read throw, which ends run.
        super.interrupt();
        try {
            mmSocket.close();
        } catch (IOException e) { }
    }
}
