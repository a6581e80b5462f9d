/*
 * Tests start-up and restoring state in landscape. restart pauses the running activity so onPause
 * saves the page, then builds a new activity whose onCreate loads it. ShadowLooper moves the main
 * looper's clock forward so the phone's delayed shots run.
 */
package com.telrarex.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telrarex.seabattle.pages.DesignPage;
import com.telrarex.seabattle.pages.GameFinishPage;
import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.pages.SingleGamePage;
import com.telrarex.seabattle.views.DesignBoardWidget;
import com.telrarex.seabattle.views.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainActivityTest {
    private ActivityController<MainActivity> mApp;

    /**
     * The pause triggers GameView.save; the old activity is never destroyed, and Screen.start also
     * resets the Bluetooth singleton.
     */
    private View restart() {
        mApp.pause();
        mApp = Screen.start();
        return mApp.get().getWindow().getDecorView();
    }

    /**
     * The misses the player's board shows.
     */
    private int misses(GameUi game) {
        // Counts the cells on the left board that show a miss mark, that is, the phone's missed
        // shots.
        int misses = 0;
        for (int k = 0; k < 100; k++) {
            misses += Screen.shows(Screen.cell(game.mPlayerBoardWidget, k / 10, k % 10)) == R.drawable.point ? 1 : 0;
        }
        return misses;
    }

    @Test
    public void startsOnTheModeMenu() {
        View screen = Screen.start().get().getWindow().getDecorView();
        assertNotNull(Screen.find(screen, ModePage.class));
        assertNotNull(Screen.text(screen, "Play vs Android"));
        assertNotNull(Screen.text(screen, "2 players"));
        assertNotNull(Screen.text(screen, "Bluetooth"));
    }

    @Test
    public void hidesBluetoothWithoutAnAdapter() {
        // With Robolectric's adapter reporting no Bluetooth support, the mode menu leaves out the
        // Bluetooth entry.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        View screen = Screen.start().get().getWindow().getDecorView();
        assertNotNull(Screen.text(screen, "2 players"));
        assertNull(Screen.text(screen, "Bluetooth"));
    }

    @Test
    public void restoresWhereThePlayerLeft() {
        mApp = Screen.start();
        View screen = mApp.get().getWindow().getDecorView();
        Screen.tap(screen, "Play vs Android");
        DesignBoardWidget design = Screen.find(screen, DesignBoardWidget.class);
        // Two taps on the same ship select it and then turn it, so it runs from (2, 0) to (2, 1).
        Screen.cell(design, 2, 0).performClick();
        Screen.cell(design, 2, 0).performClick();

        // The design page keeps the turned ship
        screen = restart();
        assertNotNull(Screen.find(screen, DesignPage.class));
        assertEquals(R.drawable.ship, Screen.shows(Screen.cell(Screen.find(screen, DesignBoardWidget.class), 2, 1)));

        // A game keeps both boards and whose turn it is
        Screen.tap(screen, "Start");
        GameUi game = Screen.find(screen, GameUi.class);
        // The phone's fleet as saved for this game, where "0" marks water and index i is row i /
        // 10, column i % 10.
        String[] enemy = Settings.getBoardSolution("PLAYER2", "").split(", ");
        int i = 0;
        while (!enemy[i].equals("0")) i++;
        // Fires at the first water cell; the miss hands the turn to the phone before the restart.
        Screen.cell(game.mEnemyBoardWidget, i / 10, i % 10).performClick();
        screen = restart();
        assertNotNull(Screen.find(screen, SingleGamePage.class));
        game = Screen.find(screen, GameUi.class);
        assertEquals(R.drawable.point, Screen.shows(Screen.cell(game.mEnemyBoardWidget, i / 10, i % 10)));
        assertEquals(R.drawable.ship, Screen.shows(Screen.cell(game.mPlayerBoardWidget, 2, 1)));
        // false means the phone's turn was restored along with the boards.
        assertFalse(game.mToolBarWidget.direct());
        // The phone fires on, and the turn comes back to the player
        while (!game.mToolBarWidget.direct()) {
            // Each pass lets one second of posted work run, until the phone misses and the turn
            // comes back.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertNotEquals(0, misses(game));

        // A finish page comes back as the mode menu
        for (i = 0; i < 100; i++) {
            if (!enemy[i].equals("0")) {
                Screen.cell(game.mEnemyBoardWidget, i / 10, i % 10).performClick();
            }
        }
        assertNotNull(Screen.find(screen, GameFinishPage.class));
        // A restart from the finish page opens the mode menu instead.
        assertNotNull(Screen.find(restart(), ModePage.class));
    }

    @Test
    public void aRestoredPhoneFiresAtACellNotYetShot() {
        // Left on the phone's turn after its 20th shot, a miss at A1
        Settings.init(RuntimeEnvironment.getApplication());
        // 100 values: "2" at index 0 and 99 zeros. It is saved as both solution and state, with 0
        // ships sunk.
        String board = "2" + ", 0".repeat(99);
        Settings.saveBoardModel("PLAYER1", board, board, 0);
        Settings.saveCurrentShoot("AIPLAYER", 20);
        Settings.saveTurnDirection(false);
        Settings.savePage("SINGLEGAMEPAGE");
        GameUi game = Screen.find(Screen.start().get().getWindow().getDecorView(), GameUi.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(game.mToolBarWidget.direct());
        // 2 misses: the restored one at A1 and one new shot, which has to land on a different cell
        // to be counted.
        assertEquals(2, misses(game));
    }
}
