/*
 * Helpers check a system state first and start a system screen or permission dialog only when
 * something is missing. Every request goes through MainActivity.getInstance(), so they can only be
 * called after MainActivity.onCreate has set that instance.
 */
package com.telrarex.seabattle.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telrarex.seabattle.MainActivity;

/**
 * Asks the system, through the running MainActivity, for what Bluetooth games need whenever it is
 * off or missing.
 */
public class BluetoothPermission {
    /**
     * These request codes tag the results the system returns to the activity, so each result can
     * be matched to its request.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_LOCATION = 2;
    /**
     * Passed as the discoverable duration, so a granted request keeps the device visible for five
     * minutes.
     */
    private static final int DISCOVERABLE_SECONDS = 300;

    /**
     * True on the SDK's emulator images, which have no usable Bluetooth.
     */
    public static boolean isEmulator() {
        // Matches build strings found on the SDK's emulator images; a real device whose build
        // strings contained any of them would also count as an emulator.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    public static void turnOn() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and then nothing is
        // requested.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null && !bluetooth.isEnabled()) {
            MainActivity.getInstance().startActivityForResult(
                    new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    public static void requestDiscoverable() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Requests are made only when the device is not already both connectable and discoverable,
        // so the player is not asked again while it is visible.
        if (bluetooth != null
                && bluetooth.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, DISCOVERABLE_SECONDS);
            MainActivity.getInstance().startActivity(intent);
        }
    }

    /**
     * Discovery finds no devices without location permission.
     */
    public static void checkLocationPermission() {
        MainActivity activity = MainActivity.getInstance();
        // Only fine location is checked, but both fine and coarse location are requested in the
        // same dialog.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * Opens the location settings when no location provider is on.
     */
    public static void turnOnLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Settings open only when both the GPS and network providers are off; either one being on
        // is enough to skip them.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            MainActivity.getInstance().startActivity(
                    new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }
}
