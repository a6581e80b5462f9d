/*
 * Plays full games against the phone through the UI. startGame goes from the mode menu through the
 * design page and then reads the phone's fleet from Settings. idleMainLooper moves the clock
 * forward so the phone's delayed shots run. Game counts persist within a test, so the finish page
 * after the second game counts two games.
 */
package com.telrarex.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.View;

import com.telrarex.seabattle.ad.Advertising;
import com.telrarex.seabattle.audio.Audio;
import com.telrarex.seabattle.audio.Sound;
import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.pages.SingleGamePage;
import com.telrarex.seabattle.views.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SingleGameTest {
    private View mScreen;
    private GameUi mGame;
    /**
     * The phone's fleet as 100 values, where "0" marks water and index i is row i / 10, column i %
     * 10.
     */
    private String[] mEnemy;

    private void startGame() {
        Screen.tap(mScreen, "Play vs Android");
        Screen.tap(mScreen, "Start");
        mGame = Screen.find(mScreen, GameUi.class);
        // Read only after Start, when the board saved for this game is in Settings.
        mEnemy = Settings.getBoardSolution("PLAYER2", "").split(", ");
    }

    private View enemyCell(int i) {
        return Screen.cell(mGame.mEnemyBoardWidget, i / 10, i % 10);
    }

    @Test
    public void playsAgainstThePhone() {
        mScreen = Screen.start().get().getWindow().getDecorView();
        startGame();
        // The player's fleet on the left, the enemy's hidden on the right
        assertEquals(R.drawable.ship, Screen.shows(Screen.cell(mGame.mPlayerBoardWidget, 2, 0)));
        assertTrue(mGame.mToolBarWidget.direct());

        // Missing every time, the player loses
        int i = 0;
        // Runs until the game page is replaced by the finish page.
        while (Screen.find(mScreen, SingleGamePage.class) != null) {
            if (mGame.mToolBarWidget.direct()) {
                while (!mEnemy[i].equals("0") || Screen.shows(enemyCell(i)) != 0) i++;
                // i keeps its value between turns, and the loop above skips ship cells and cells
                // already marked, so each shot lands on a fresh water cell.
                enemyCell(i).performClick();
                assertEquals(R.drawable.point, Screen.shows(enemyCell(i)));
                assertFalse(mGame.mToolBarWidget.direct());
            }
            // One second per pass gives the phone's pending shot time to run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // The phone fires no more once it has won
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(Screen.text(mScreen, "Defeat"));
        assertNotNull(Screen.text(mScreen, "You lost the battle\n\nGames: 1\nWins: 0\nWins, percent: 0%\n\n"
                + "Do you like the game? Please rate it."));

        // Later shows the loaded ad, then the mode menu
        assertTrue(Advertising.isLoaded());
        // "Later" uses up the loaded ad, so isLoaded becomes false, and then the mode menu opens.
        Screen.tap(mScreen, "Later");
        assertFalse(Advertising.isLoaded());
        assertNotNull(Screen.find(mScreen, ModePage.class));

        // Sinking every ship wins; a sunk ship is bordered
        startGame();
        // Fires at every ship cell in index order; each hit keeps the turn, and each cell of a
        // sunk ship shows killship.
        for (i = 0; i < 100; i++) {
            if (!mEnemy[i].equals("0")) {
                enemyCell(i).performClick();
                assertEquals(R.drawable.killship, Screen.shows(enemyCell(i)));
            }
        }
        assertNotNull(Screen.text(mScreen, "Victory"));
        // The counts carry over from the lost game: 1 win of 2 games gives 50%.
        assertNotNull(Screen.text(mScreen, "You won the battle\n\nGames: 2\nWins: 1\nWins, percent: 50%\n\n"
                + "Do you like the game? Please rate it."));
    }

    @Test
    public void cancelsAGame() {
        mScreen = Screen.start().get().getWindow().getDecorView();
        startGame();
        // Cancel asks for confirmation in an AlertDialog; here the positive button closes the
        // dialog and the game goes on.
        mGame.mToolBarWidget.mCancelButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the dialog's dismissal run before it is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertNotNull(Screen.find(mScreen, SingleGamePage.class));

        // Cancelled during the phone's turn, the game fires, shows and saves no more
        int i = 0;
        while (!mEnemy[i].equals("0")) i++;
        enemyCell(i).performClick();
        mGame.mToolBarWidget.mCancelButton.performClick();
        // The negative button ends the game and returns to the mode menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Five seconds is enough time for any queued phone shot to run; the player's board must
        // still show only water and ships, with no shot marks.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(Screen.find(mScreen, ModePage.class));
        for (i = 0; i < 100; i++) {
            int shown = Screen.shows(Screen.cell(mGame.mPlayerBoardWidget, i / 10, i % 10));
            assertTrue(shown == 0 || shown == R.drawable.ship);
        }
        // The single-game count stays at 0, so a cancelled game is never counted.
        assertEquals(0, Settings.getSingleGameCount());
    }

    @Test
    public void switchesTheSound() {
        mScreen = Screen.start().get().getWindow().getDecorView();
        startGame();
        final int[] played = {0};
        // Replaces the shared sound with a subclass that counts calls instead of playing; the pool
        // and sound id 1 are never used.
        Audio.dryShotSound = new Sound(new SoundPool.Builder().build(), 1) {
            @Override
            public void play(float volume) {
                played[0]++;
            }
        };
        // One tap turns sound on from its starting state and switches the button icon to volumeon.
        mGame.mToolBarWidget.mVolumeButton.performClick();
        assertTrue(Audio.soundEnabled);
        assertEquals(R.drawable.volumeon, Screen.shows(mGame.mToolBarWidget.mVolumeButton.getDrawable()));
        int i = 0;
        while (!mEnemy[i].equals("0")) i++;
        enemyCell(i).performClick();
        // A single miss plays the dry-shot sound exactly once.
        assertEquals(1, played[0]);

        mGame.mToolBarWidget.mVolumeButton.performClick();
        assertFalse(Audio.soundEnabled);
        assertEquals(R.drawable.volumeoff, Screen.shows(mGame.mToolBarWidget.mVolumeButton.getDrawable()));
    }
}
