/*
 * Runs device discovery on a given adapter and lists what it finds. registerReceiver subscribes
 * mReceiver to found-device broadcasts, startDiscovery starts the scan, and each broadcast adds a
 * row to the list set through setArrayAdapter. unregisterReceiver has to follow a matching
 * registerReceiver, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.telrarex.seabattle.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ArrayAdapter;

/**
 * Device discovery. Each device found goes into the list adapter as a "name\naddress" row.
 */
public class BluetoothScan {
    private Context mContext = null;
    private BluetoothAdapter mBluetooth = null;
    private ArrayAdapter<String> mArrayAdapter = null;

    /**
     * Final, so registerReceiver and unregisterReceiver always get the same receiver object.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for ACTION_FOUND alone
            if (mArrayAdapter != null) {
                // Reached only after setArrayAdapter has supplied a list; devices found before
                // that are dropped.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A device that reports no name adds the row "null" followed by its address.
                mArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
    };

    public BluetoothScan(Context context, BluetoothAdapter bluetooth) {
        mContext = context;
        mBluetooth = bluetooth;
    }

    public void setArrayAdapter(ArrayAdapter<String> arrayAdapter) {
        mArrayAdapter = arrayAdapter;
    }

    public void registerReceiver() {
        mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    public void unregisterReceiver() {
        mContext.unregisterReceiver(mReceiver);
    }

    public void startDiscovery() {
        // Returns at once; results arrive later as ACTION_FOUND broadcasts to mReceiver.
        mBluetooth.startDiscovery();
    }

    public void cancelDiscovery() {
        mBluetooth.cancelDiscovery();
    }
}
