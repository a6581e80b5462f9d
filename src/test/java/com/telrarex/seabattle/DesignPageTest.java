/*
 * Robolectric test in landscape that goes from the mode menu to the design page and checks
 * selecting, turning and moving ships, and automatic placement. It reads each cell through
 * Screen.shows, which gives 0 for a plain cell and otherwise the drawable resource the cell shows.
 */
package com.telrarex.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.views.DesignBoardWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class DesignPageTest {
    private View mScreen;
    private DesignBoardWidget mBoard;

    /**
     * Resource id of the cell's background drawable, or 0 for an empty cell.
     */
    private int shows(int row, int column) {
        return Screen.shows(Screen.cell(mBoard, row, column));
    }

    private void tap(int row, int column) {
        Screen.cell(mBoard, row, column).performClick();
    }

    /**
     * Scans the 10 by 10 grid, with index i at row i / 10 and column i % 10 (i = 37 is row 3,
     * column 7), and counts cells that show any ship.
     */
    private int shipCells() {
        int count = 0;
        for (int i = 0; i < 100; i++) {
            count += shows(i / 10, i % 10) != 0 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void placesTheFleet() {
        mScreen = Screen.start().get().getWindow().getDecorView();
        Screen.tap(mScreen, "Play vs Android");
        mBoard = Screen.find(mScreen, DesignBoardWidget.class);
        // The default fleet, the four-deck ship selected
        assertEquals(R.drawable.currentship, shows(0, 0));
        assertEquals(R.drawable.ship, shows(2, 0));
        assertEquals(20, shipCells());

        // Another ship is selected, then turned from A3-A5 to A3-B3
        tap(2, 0);
        assertEquals(R.drawable.currentship, shows(2, 0));
        assertEquals(R.drawable.ship, shows(0, 0));
        // Tapping the ship that is already selected turns it around its first cell, so (2, 1) now
        // shows it and (3, 0) is empty.
        tap(2, 0);
        assertEquals(R.drawable.currentship, shows(2, 1));
        assertEquals(0, shows(3, 0));

        // A free cell takes it; a cell beside another ship doesn't
        tap(5, 5);
        assertEquals(R.drawable.currentship, shows(5, 5));
        assertEquals(0, shows(2, 0));
        tap(1, 4);
        assertEquals(R.drawable.currentship, shows(5, 5));
        assertEquals(0, shows(1, 4));

        // Auto puts a prepared layout that can still be changed
        Screen.tap(mScreen, "Auto");
        assertEquals(20, shipCells());
        int i = 0;
        while (shows(i / 10, i % 10) != R.drawable.ship) i++;
        // The loop stops at the first cell, in row order, that shows an unselected ship, and
        // tapping it selects that ship inside the automatic layout.
        tap(i / 10, i % 10);
        assertEquals(R.drawable.currentship, shows(i / 10, i % 10));

        // Back leaves the design page for the mode menu.
        Screen.tap(mScreen, "Back");
        assertNotNull(Screen.find(mScreen, ModePage.class));
    }
}
