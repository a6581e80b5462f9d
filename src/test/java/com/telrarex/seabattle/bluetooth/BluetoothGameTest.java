/*
 * Plays the host side of a Bluetooth game against the app under Robolectric in landscape. The test
 * taps through to create a game, makes the shadow server socket accept a fake device, and then
 * acts as that peer: it writes into the peer's input feeder and reads what the app wrote from its
 * output sink. The app's socket threads post to the main looper, so every check on a reply goes
 * through await, which idles that looper while it polls. The static helpers are also used by
 * BluetoothJoinTest, and host() sets the activity, decor view and peer socket fields that the
 * tests share.
 */
package com.telrarex.seabattle.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telrarex.seabattle.MainActivity;
import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Screen;
import com.telrarex.seabattle.pages.BluetoothDesignPage;
import com.telrarex.seabattle.pages.GameFinishPage;
import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.views.GameErrorDialog;
import com.telrarex.seabattle.views.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class BluetoothGameTest {
    private MainActivity mActivity;
    private View mScreen;
    private BluetoothSocket mPeer;

    /**
     * Reads a private field by reflection; getDeclaredField searches only the object's runtime
     * class, so the field must be declared on that exact class and not on a superclass.
     */
    static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Runs the main looper until the condition holds, while the socket threads post to it.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that already holds returns at once; otherwise up to 500 rounds of a 10 ms
        // sleep plus a main-looper idle give about five seconds before assertTrue fails the test.
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 500 && !held; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            held = condition.getAsBoolean();
        }
        assertTrue(held);
    }

    /**
     * What this side wrote to the peer since the last call.
     */
    static String sent(BluetoothSocket peer) {
        try {
            // The read takes all available bytes and so drains the sink; if the app wrote
            // "shootCell:0:0", that string is returned and the next call returns "" unless more
            // was written.
            InputStream sink = shadowOf(peer).getOutputStreamSink();
            byte[] bytes = new byte[sink.available()];
            sink.read(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrowing as an unchecked AssertionError lets lambdas passed to await call this
            // without declaring IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * The actions of the activities started since the last call, the latest first.
     */
    static List<String> started(MainActivity activity) {
        List<String> actions = new ArrayList<>();
        // Each getNextStartedActivity pops one intent, so the loop empties the shadow's queue and
        // a later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    static void receive(BluetoothSocket peer, String message) throws Exception {
        // Flushing makes the bytes readable by the app's reading thread right away.
        shadowOf(peer).getInputStreamFeeder().write(message.getBytes(StandardCharsets.UTF_8));
        shadowOf(peer).getInputStreamFeeder().flush();
    }

    /**
     * Bluetooth is switched off first so that Create new game must request enabling as well as
     * discoverability, and both intents are asserted in order. The helper then reflects into the
     * singleton's server to get its socket, makes that socket accept a fake device, and waits for
     * the dialog to read "Connected".
     */
    private void host() throws Exception {
        mActivity = Screen.start().get();
        mScreen = mActivity.getWindow().getDecorView();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Discards any activity started during launch, so the check below sees only the starts
        // caused by Create new game.
        started(mActivity);
        Screen.tap(mScreen, "Bluetooth");
        Screen.tap(mScreen, "Create new game");
        assertEquals(List.of(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, BluetoothAdapter.ACTION_REQUEST_ENABLE),
                started(mActivity));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Object server = field(BluetoothSingleton.getInstance(mActivity), "mBluetoothServer");
        BluetoothServerSocket serverSocket = (BluetoothServerSocket) field(server, "mServerSocket");
        // deviceConnected makes the shadow server accept a connection from this address and
        // returns the far end, which the test keeps as mPeer.
        mPeer = shadowOf(serverSocket).deviceConnected(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        await(() -> shadowOf(dialog).getMessage().toString().equals("Connected"));
        // After one second of looper time the connecting dialog is gone, as asserted next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertNotNull(Screen.find(mScreen, BluetoothDesignPage.class));
    }

    /**
     * The shot must reach the peer in the exact form shootCell:row:column; the wait then ends once
     * the answered cell shows a nonzero drawable.
     */
    private void fireAndHear(GameUi game, int row, int column, String answer) throws Exception {
        Screen.cell(game.mEnemyBoardWidget, row, column).performClick();
        assertEquals("shootCell:" + row + ":" + column, sent(mPeer));
        receive(mPeer, answer);
        await(() -> Screen.shows(Screen.cell(game.mEnemyBoardWidget, row, column)) != 0);
    }

    private String shotAt(int row, int column) throws Exception {
        receive(mPeer, "shootCell:" + row + ":" + column);
        // A one-element array lets the lambda store the reply, because a captured local must be
        // effectively final.
        String[] answer = new String[1];
        await(() -> !(answer[0] = sent(mPeer)).isEmpty());
        return answer[0];
    }

    @Test
    public void hostsAndWinsAGame() throws Exception {
        host();
        Screen.tap(mScreen, "Start");
        GameUi game = Screen.find(mScreen, GameUi.class);
        // The host fires first; a hit keeps the turn, a sunk ship is bordered
        assertTrue(game.mToolBarWidget.direct());
        // A KILLCELL answer draws killship on the shot cell.
        fireAndHear(game, 0, 0, "KILLCELL");
        assertEquals(R.drawable.killship, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 0, 0)));
        // After the KILLSHIP answer, the neighbouring cell 1,0 is drawn as a point, and the turn
        // still stays with the host.
        fireAndHear(game, 0, 1, "KILLSHIP");
        assertEquals(R.drawable.point, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 1, 0)));
        assertTrue(game.mToolBarWidget.direct());
        fireAndHear(game, 5, 5, "DRYSHOT");
        assertEquals(R.drawable.point, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 5, 5)));
        // The DRYSHOT answer passes the turn to the peer.
        assertFalse(game.mToolBarWidget.direct());

        // The peer fires at the host's own board, which answers
        assertEquals("KILLCELL", shotAt(0, 0));
        // These replies show that the host's design has a four-deck ship at 0,0 to 0,3: three
        // KILLCELL answers, then KILLSHIP.
        assertEquals(R.drawable.killship, Screen.shows(Screen.cell(game.mPlayerBoardWidget, 0, 0)));
        assertEquals("KILLCELL", shotAt(0, 1));
        assertEquals("KILLCELL", shotAt(0, 2));
        assertEquals("KILLSHIP", shotAt(0, 3));
        assertEquals(R.drawable.point, Screen.shows(Screen.cell(game.mPlayerBoardWidget, 1, 0)));
        assertFalse(game.mToolBarWidget.direct());
        assertEquals("DRYSHOT", shotAt(5, 5));
        assertTrue(game.mToolBarWidget.direct());
        // Out of turn, a shot is refused
        assertEquals("REPEATSHOT", shotAt(6, 6));
        // A refused shot leaves the cell undrawn, and Screen.shows returns 0 for it.
        assertEquals(0, Screen.shows(Screen.cell(game.mPlayerBoardWidget, 6, 6)));
        // Half an answer leaves the shot free to fire again; a refused shot passes the turn
        Screen.cell(game.mEnemyBoardWidget, 9, 9).performClick();
        // Drains the shootCell:9:9 that the click wrote, so the retry loop sees only new writes.
        sent(mPeer);
        // "DRYS" is an incomplete answer; the loop keeps clicking 9,9 until the app sends that
        // shot again.
        receive(mPeer, "DRYS");
        await(() -> {
            Screen.cell(game.mEnemyBoardWidget, 9, 9).performClick();
            return sent(mPeer).equals("shootCell:9:9");
        });
        // A REPEATSHOT answer passes the turn and leaves 9,9 undrawn.
        receive(mPeer, "REPEATSHOT");
        await(() -> !game.mToolBarWidget.direct());
        assertEquals(0, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 9, 9)));
        assertEquals("DRYSHOT", shotAt(6, 7));
        assertTrue(game.mToolBarWidget.direct());

        // Nine more ships sunk: the host wins
        for (int i = 0; i < 9; i++) {
            // For i from 0 to 4 the shots hit row 3, columns 0, 2, 4, 6 and 8; for i from 5 to 8
            // they hit row 7, columns 0, 2, 4 and 6. These nine plus the ship sunk at 0,1 make
            // ten.
            fireAndHear(game, i < 5 ? 3 : 7, 2 * (i % 5), "KILLSHIP");
        }
        assertNotNull(Screen.find(mScreen, GameFinishPage.class));
        // The statistics count this test's single game.
        assertNotNull(Screen.text(mScreen, "You won the battle\n\nGames: 1\nWins: 1\nWins, percent: 100%\n\n"
                + "Do you like the game? Please rate it."));
        // Still connected: Later opens a new design page
        Screen.tap(mScreen, "Later");
        assertNotNull(Screen.find(mScreen, BluetoothDesignPage.class));

        // A lost link ends the next game
        Screen.tap(mScreen, "Start");
        // Closing the feeder ends the input stream that the app reads, which it treats as a lost
        // link.
        shadowOf(mPeer).getInputStreamFeeder().close();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof GameErrorDialog
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button of the error dialog leads back to ModePage and leaves the singleton
        // disconnected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Screen.find(mScreen, ModePage.class));
        assertFalse(BluetoothSingleton.getInstance(mActivity).isConnected());
    }

    /**
     * Bluetooth not ready yet: no server socket can be made.
     */
    @Implements(BluetoothAdapter.class)
    public static class ShadowNotListening extends ShadowBluetoothAdapter {
        /**
         * Makes creating the server socket fail, so the host's dialog must report the error.
         */
        @Implementation
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("Bluetooth is off");
        }
    }

    @Test
    @Config(shadows = ShadowNotListening.class)
    public void showsAServerThatCannotListen() throws Exception {
        mActivity = Screen.start().get();
        mScreen = mActivity.getWindow().getDecorView();
        Screen.tap(mScreen, "Bluetooth");
        Screen.tap(mScreen, "Create new game");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        await(() -> shadowOf(dialog).getMessage().toString().equals("Connection error"));
    }

    @Test
    public void dropsTheLinkOnLeaving() throws Exception {
        // Waiting for a peer when the app is recreated: a new game closes the earlier server
        ActivityController<MainActivity> app = Screen.start();
        mActivity = app.get();
        Screen.tap(mActivity.getWindow().getDecorView(), "Bluetooth");
        Screen.tap(mActivity.getWindow().getDecorView(), "Create new game");
        // Keeps the first server thread so the test can check that it ends once the recreated app
        // creates a second game.
        Thread earlier = (Thread) field(BluetoothSingleton.getInstance(mActivity), "mBluetoothServer");
        mScreen = app.recreate().get().getWindow().getDecorView();
        Screen.tap(mScreen, "Bluetooth");
        Screen.tap(mScreen, "Create new game");
        await(() -> !earlier.isAlive());

        // Cancel in the connecting dialog closes the server
        Thread server = (Thread) field(BluetoothSingleton.getInstance(mActivity), "mBluetoothServer");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> !server.isAlive());

        // Back on the design page
        host();
        Screen.tap(mScreen, "Back");
        assertNotNull(Screen.find(mScreen, ModePage.class));
        // The app's closing of its end shows up on the test's peer socket.
        assertFalse(mPeer.isConnected());

        // Cancel game
        host();
        Screen.tap(mScreen, "Start");
        // Cancel opens a confirmation dialog, and its negative button ends the game.
        Screen.find(mScreen, GameUi.class).mToolBarWidget.mCancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Screen.find(mScreen, ModePage.class));
        assertFalse(mPeer.isConnected());
    }
}
