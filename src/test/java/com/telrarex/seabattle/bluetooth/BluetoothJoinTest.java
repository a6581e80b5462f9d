/*
 * Plays the joining side of a Bluetooth game, using the helpers of BluetoothGameTest. The test
 * opens the device list, fakes discovery by broadcasting ACTION_FOUND for a named fake device,
 * taps the first row and watches the connecting dialog. peer() gives the test the socket for that
 * device, through which it shoots at the app and reads its answers. Other tests cover a far end
 * that is gone, a socket that cannot be made, and an emulator fingerprint with which the app lists
 * a fixed entry and opens the design page at once.
 */
package com.telrarex.seabattle.bluetooth;

import static com.telrarex.seabattle.bluetooth.BluetoothGameTest.await;
import static com.telrarex.seabattle.bluetooth.BluetoothGameTest.receive;
import static com.telrarex.seabattle.bluetooth.BluetoothGameTest.sent;
import static com.telrarex.seabattle.bluetooth.BluetoothGameTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telrarex.seabattle.MainActivity;
import com.telrarex.seabattle.Screen;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.pages.BluetoothDesignPage;
import com.telrarex.seabattle.pages.BluetoothDeviceListPage;
import com.telrarex.seabattle.pages.BluetoothModePage;
import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.views.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BluetoothJoinTest {
    private static final String ADDRESS = "00:11:22:33:44:66";

    private MainActivity mActivity;
    private View mScreen;
    private ListView mList;

    /**
     * Launches the app, taps through to Join the game and keeps the page's first ListView.
     */
    private void openDeviceList() {
        mActivity = Screen.start().get();
        mScreen = mActivity.getWindow().getDecorView();
        Screen.tap(mScreen, "Bluetooth");
        Screen.tap(mScreen, "Join the game");
        mList = Screen.find(mScreen, ListView.class);
    }

    /**
     * Idling the looper lets the registered receiver handle the broadcast and add a row formatted
     * as name, newline, address.
     */
    private void found() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(device).setName("Phone");
        mActivity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    private AlertDialog join() {
        // Idling first lets the list lay out its rows, so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper();
        mList.performItemClick(mList.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The socket every device hands out here, so the test is the device at the far end.
     */
    private static BluetoothSocket peer() throws IOException {
        // Built from ADDRESS, the address that found() broadcasts, and from SERVICE_UUID.
        return ShadowBluetoothDevice.newInstance(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.fromString(BluetoothSingleton.SERVICE_UUID));
    }

    @Test
    public void joinsAndLosesAGame() throws Exception {
        // Disabled so that opening the list must ask to enable Bluetooth.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        openDeviceList();
        // Bluetooth and location are asked for, then devices are searched
        assertTrue(started(mActivity).contains(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        found();
        assertEquals("Phone\n" + ADDRESS, mList.getAdapter().getItem(0));
        // Update searches again
        Screen.tap(mScreen, "Update");
        // Update empties the list until the next broadcast arrives.
        assertEquals(0, mList.getAdapter().getCount());
        found();
        assertEquals(1, mList.getAdapter().getCount());

        AlertDialog dialog = join();
        await(() -> shadowOf(dialog).getMessage().toString().equals("Connected"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(Screen.find(mScreen, BluetoothDesignPage.class));

        // The host fires first and sinks the whole fleet
        Screen.tap(mScreen, "Start");
        // Here the other side fires first, so the joiner starts out of turn.
        assertFalse(Screen.find(mScreen, GameUi.class).mToolBarWidget.direct());
        BluetoothSocket peer = peer();
        // The saved "PLAYER1" board is 100 comma-separated values, and each "1" cell gets one
        // shot; index 37, for example, becomes shootCell:3:7. Each reply is awaited before the
        // next shot is sent.
        String[] ships = Settings.getBoardSolution("PLAYER1", "").split(", ");
        for (int i = 0; i < 100; i++) {
            if (ships[i].equals("1")) {
                receive(peer, "shootCell:" + i / 10 + ":" + i % 10);
                await(() -> !sent(peer).isEmpty());
            }
        }
        // The game count is 1 because each test starts with fresh app data.
        assertNotNull(Screen.text(mScreen, "You lost the battle\n\nGames: 1\nWins: 0\nWins, percent: 0%\n\n"
                + "Do you like the game? Please rate it."));
    }

    @Test
    public void showsAFailedConnection() throws Exception {
        openDeviceList();
        found();
        // The far end is gone: connecting fails
        peer().close();
        AlertDialog dialog = join();
        await(() -> shadowOf(dialog).getMessage().toString().equals("Connection error"));
        // One second later the error dialog is gone and the device list stays.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertNotNull(Screen.find(mScreen, BluetoothDeviceListPage.class));

        Screen.tap(mScreen, "Back");
        assertNotNull(Screen.find(mScreen, BluetoothModePage.class));
    }

    /**
     * Bluetooth off: no socket to a device can be made.
     */
    @Implements(BluetoothDevice.class)
    public static class ShadowNoSocket extends ShadowBluetoothDevice {
        /**
         * Makes socket creation throw, so joining must report a connection error.
         */
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            throw new IOException("Bluetooth is off");
        }
    }

    @Test
    @Config(shadows = ShadowNoSocket.class)
    public void showsASocketThatCannotBeMade() throws Exception {
        openDeviceList();
        found();
        AlertDialog dialog = join();
        await(() -> shadowOf(dialog).getMessage().toString().equals("Connection error"));
    }

    @Test
    public void anEmulatorSkipsTheConnection() {
        // With this fingerprint the list shows a fixed entry, and both joining and creating a game
        // open the design page without waiting on any connection.
        ShadowBuild.setFingerprint("generic/sdk_phone/emulator:15");
        openDeviceList();
        assertEquals("Device1\nmacaddress", mList.getAdapter().getItem(0));
        ShadowLooper.idleMainLooper();
        mList.performItemClick(mList.getChildAt(0), 0, 0);
        assertNotNull(Screen.find(mScreen, BluetoothDesignPage.class));
        Screen.tap(mScreen, "Back");
        assertNotNull(Screen.find(mScreen, ModePage.class));
        Screen.tap(mScreen, "Bluetooth");
        Screen.tap(mScreen, "Create new game");
        assertNotNull(Screen.find(mScreen, BluetoothDesignPage.class));
    }
}
