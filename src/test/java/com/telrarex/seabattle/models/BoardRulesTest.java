/*
 * Tests the shooting rules of BoardModel and its subclasses SmartBoardModel and AIPlayerModel
 * under Robolectric, because Settings needs the application before it can store boards. Each board
 * is built as a 100-cell solution string, saved under key "T" and loaded, and a listener records
 * its nextTurn and gameFinish calls in mEvents. The tests check the codes that shootCell returns
 * and the values that cellState reads back.
 */
package com.telrarex.seabattle.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telrarex.seabattle.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The shooting rules of the game boards.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    /**
     * Listener calls in the order they came; updateCell is ignored.
     */
    private final List<String> mEvents = new ArrayList<>();

    private final ModelInterface.BoardModelListenerInterface mListener = new ModelInterface.BoardModelListenerInterface() {
        @Override
        public void updateCell(int row, int column, int type) {
        }

        @Override
        public void nextTurn() {
            mEvents.add("nextTurn");
        }

        @Override
        public void gameFinish() {
            mEvents.add("gameFinish");
        }
    };

    @Before
    public void setUp() {
        Settings.init(RuntimeEnvironment.getApplication());
    }

    /**
     * A board saved under key T holding ships on the given cells, loaded into the model.
     */
    private <T extends BoardModel> T board(T model, int... ships) {
        // Cell index is row * 10 + column, so 41 is row 4, column 1; the same joined string is
        // passed as both strings to saveBoardModel.
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            cells.add("0");
        }
        for (int ship : ships) {
            cells.set(ship, "1");
        }
        String solution = String.join(", ", cells);
        Settings.saveBoardModel("T", solution, solution, 0);
        model.load("T");
        model.setModelListener(mListener);
        // Without this the board takes no shot, as the last check of the first test shows.
        model.setActive(true);
        return model;
    }

    @Test
    public void shotsHitSinkAndWinAtTenShips() {
        // Nine one-deck ships in rows 1 and 3, and a two-deck ship at A5-B5
        BoardModel model = board(new BoardModel(), 0, 2, 4, 6, 8, 20, 22, 24, 26, 40, 41);
        // Index 99 is empty: the shot returns 2 and fires one nextTurn.
        assertEquals(2, model.shootCell(9, 9));
        assertEquals(List.of("nextTurn"), mEvents);
        // Indices 40 and 41 form the two-deck ship: the first shot returns 3, the second returns
        // 4, and neither adds a nextTurn.
        assertEquals(3, model.shootCell(4, 0));
        assertEquals(4, model.shootCell(4, 1));
        // A sunk ship hit again doesn't count twice
        assertEquals(3, model.shootCell(4, 1));
        // For i from 0 to 4 the shots sink indices 0, 2, 4, 6 and 8; for i from 5 to 7 they sink
        // 20, 22 and 24. These make nine ships with the two-deck one, so the shot at 26 is the
        // tenth.
        for (int i = 0; i < 8; i++) {
            assertEquals(4, model.shootCell(i < 5 ? 0 : 2, 2 * (i % 5)));
        }
        assertFalse(model.isGameWin());
        assertEquals(4, model.shootCell(2, 6));
        assertTrue(model.isGameWin());
        assertEquals(List.of("nextTurn", "gameFinish"), mEvents);

        // An inactive board takes no shot
        model.setActive(false);
        assertEquals(5, model.shootCell(5, 5));
        assertEquals(0, model.cellState(5, 5));
    }

    @Test
    public void aSunkShipIsBordered() {
        // A two-deck ship at 0,0 to 0,1 and a single ship at 5,5. The first hit borders nothing;
        // sinking the ship sets its neighbours 2, 10, 11 and 12 to 2, while 0,3 and the unhit 5,5
        // stay as they were.
        SmartBoardModel model = board(new SmartBoardModel(), 0, 1, 55);
        model.shootCell(0, 0);
        assertEquals(0, model.cellState(1, 0));
        model.shootCell(0, 1);
        for (int cell : new int[] {2, 10, 11, 12}) {
            assertEquals(2, model.cellState(cell / 10, cell % 10));
        }
        assertEquals(0, model.cellState(0, 3));
        assertEquals(1, model.cellState(5, 5));
    }

    @Test
    public void thePhoneFollowsUpAHit() {
        // A four-deck ship at F3-F6, hit at F4; the phone goes on from there
        AIPlayerModel model = new AIPlayerModel();
        // The saved last shot at row 5, column 3 and direction 0 are read back when board() loads
        // the model, and index 53 is then marked 3 to match that shot.
        Settings.saveLastShotRow("AIPLAYER", 5);
        Settings.saveLastShotColumn("AIPLAYER", 3);
        Settings.saveDirection("AIPLAYER", 0);
        board(model, 52, 53, 54, 55);
        model.mSolution.set(53, 3);
        for (int turn = 0; turn < 4 && !mEvents.contains("gameFinish"); turn++) {
            model.setActive(true);
            // Ten seconds of looper time let the model's posted move run before the next turn.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        assertEquals(1, model.mCurrentShipCount);
        // Below, above and past the right end, then one shot elsewhere once it sank
        assertEquals(4, mEvents.size());
    }

    @Test
    public void aBoardSurvivesARoundTrip() {
        // Saves the default design as "PLAYER1"; a shot at 9,2 on it returns 4, the same code as
        // the one-deck sinks above.
        DesignModel design = new DesignModel(RuntimeEnvironment.getApplication());
        design.save("PLAYER1");
        BoardModel model = new BoardModel();
        model.load("PLAYER1");
        model.setActive(true);
        assertEquals(4, model.shootCell(9, 2));
        model.shootCell(5, 5);
        model.save("PLAYER1");

        BoardModel loaded = new BoardModel();
        loaded.load("PLAYER1");
        // After save and load, the cell states and the ship count are the same as after the shots.
        assertEquals(1, loaded.cellState(0, 0));
        assertEquals(3, loaded.cellState(9, 2));
        assertEquals(2, loaded.cellState(5, 5));
        assertEquals(0, loaded.cellState(5, 6));
        assertEquals(1, loaded.mCurrentShipCount);
    }
}
