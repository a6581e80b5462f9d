/*
 * Plays two games between two players on one device, entirely through the UI. startGame accepts
 * both players' default layouts and reaches the game page, and sinkAll reads a board from Settings
 * to fire at each of its ship cells. Game counts carry over from the first game to the second,
 * which the second finish text checks.
 */
package com.telrarex.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.telrarex.seabattle.pages.DoubleGamePage;
import com.telrarex.seabattle.pages.SecondPlayerDesignPage;
import com.telrarex.seabattle.views.BoardWidget;
import com.telrarex.seabattle.views.GameUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DoubleGameTest {
    private View mScreen;

    /**
     * Both design pages are accepted with their default layouts; the "Player 1" and "Player 2"
     * labels show which page is on screen.
     */
    private GameUi startGame() {
        Screen.tap(mScreen, "2 players");
        assertNotNull(Screen.text(mScreen, "Player 1"));
        Screen.tap(mScreen, "Start");
        assertNotNull(Screen.find(mScreen, SecondPlayerDesignPage.class));
        assertNotNull(Screen.text(mScreen, "Player 2"));
        Screen.tap(mScreen, "Start");
        assertNotNull(Screen.find(mScreen, DoubleGamePage.class));
        assertNotNull(Screen.text(mScreen, "Player 1"));
        assertNotNull(Screen.text(mScreen, "Player 2"));
        return Screen.find(mScreen, GameUi.class);
    }

    /**
     * Fires at every cell of a board that holds a ship in the player's saved layout.
     */
    private void sinkAll(BoardWidget board, String player) {
        // The saved solution holds 100 values joined by ", ", where "1" marks a ship cell. The
        // loop fires at every ship cell without switching players, so each hit has to leave the
        // turn with the shooter.
        String[] ships = Settings.getBoardSolution(player, "").split(", ");
        for (int i = 0; i < 100; i++) {
            if (ships[i].equals("1")) {
                Screen.cell(board, i / 10, i % 10).performClick();
            }
        }
    }

    @Test
    public void twoPlayersTakeTurns() {
        mScreen = Screen.start().get().getWindow().getDecorView();
        GameUi game = startGame();
        // Player 1 fires at the right board; a miss hands the turn to Player 2
        Screen.cell(game.mPlayerBoardWidget, 0, 0).performClick();
        assertEquals(0, Screen.shows(Screen.cell(game.mPlayerBoardWidget, 0, 0)));
        Screen.cell(game.mEnemyBoardWidget, 9, 9).performClick();
        assertEquals(R.drawable.point, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 9, 9)));
        // After the miss at (9, 9) the turn has passed, so a further tap on the right board leaves
        // the cell empty.
        Screen.cell(game.mEnemyBoardWidget, 9, 7).performClick();
        assertEquals(0, Screen.shows(Screen.cell(game.mEnemyBoardWidget, 9, 7)));
        // Player 2 misses too, and Player 1 sinks the fleet
        Screen.cell(game.mPlayerBoardWidget, 9, 9).performClick();
        sinkAll(game.mEnemyBoardWidget, "PLAYER2");
        // After one game Player 1 has 1 win of 1, which shows as 100%.
        assertNotNull(Screen.text(mScreen, "Player 1! You won the battle\n\nGames: 1\nWins: 1\n"
                + "Wins, percent: 100%\n\nDo you like the game? Please rate it."));

        // Player 2 wins the next game, with one win of two
        Screen.tap(mScreen, "Later");
        game = startGame();
        // Player 1 misses at (9, 9) to hand the turn over, and Player 2 then sinks Player 1's
        // saved fleet.
        Screen.cell(game.mEnemyBoardWidget, 9, 9).performClick();
        sinkAll(game.mPlayerBoardWidget, "PLAYER1");
        // Games: 2 and Wins: 1 show that both players share the same counters, and 1 of 2 gives
        // 50%.
        assertNotNull(Screen.text(mScreen, "Player 2! You won the battle\n\nGames: 2\nWins: 1\n"
                + "Wins, percent: 50%\n\nDo you like the game? Please rate it."));
    }
}
