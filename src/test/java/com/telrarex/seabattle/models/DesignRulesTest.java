/*
 * Tests DesignModel's placement rules by clicking cells and reading the saved layout back, and
 * checks that every layout prepared in R.xml.task is a legal fleet. A layout holds 100
 * comma-separated values, each the number of the ship on that cell or 0, with ships numbered 1 to
 * 10. The second test reaches the private splitStrArray by reflection to parse each prepared
 * solution.
 */
package com.telrarex.seabattle.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.xmlmodel.XmlModel;
import com.telrarex.seabattle.xmlmodel.XmlModelResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Ship placement rules and the prepared layouts that Auto puts.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignRulesTest {
    /**
     * SIZES[n] is the deck count of ship n, and index 0 is unused; the fleet covers 20 cells.
     */
    private static final int[] SIZES = {0, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1};

    private static String layout(DesignModel design) {
        design.save("T");
        return Settings.getDesignModel("T");
    }

    private static int at(DesignModel design, int row, int column) {
        // Parsed with radix 16, so ship 10 is read back as 10; the index is row * 10 + column.
        return Integer.parseInt(layout(design).split(", ")[row * 10 + column], 16);
    }

    @Test
    public void shipsMoveAndTurnUpToTheEdges() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.init(context);
        DesignModel design = new DesignModel(context);
        // A one-deck ship goes into the corner
        design.onClick(9, 8);
        design.onClick(9, 9);
        assertEquals(10, at(design, 9, 9));
        assertEquals(0, at(design, 9, 8));
        // Not beside another ship, but one cell further
        design.onClick(9, 2);
        design.onClick(0, 4);
        assertEquals(7, at(design, 9, 2));
        design.onClick(0, 5);
        assertEquals(7, at(design, 0, 5));
        // The four-deck ship on the top edge turns down where it fits: C1-C4
        design.onClick(0, 0);
        design.onClick(0, 0);
        assertEquals(0, at(design, 0, 0));
        for (int row = 0; row < 4; row++) {
            assertEquals(1, at(design, row, 2));
        }
        // A two-deck ship on the right edge turns to I1-J1
        design.onClick(0, 9);
        design.onClick(0, 9);
        assertEquals(4, at(design, 0, 8));
        assertEquals(0, at(design, 1, 9));
    }

    @Test
    public void preparedLayoutsAreLegalFleets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        XmlModelResourceParser parser = new XmlModelResourceParser();
        assertTrue(parser.parse(context.getResources().getXml(R.xml.task)));
        Method split = DesignModel.class.getDeclaredMethod("splitStrArray", String.class);
        split.setAccessible(true);
        assertTrue(parser.getModelList().size() > 1);
        for (XmlModel model : parser.getModelList()) {
            @SuppressWarnings("unchecked")
            List<Integer> cells = (List<Integer>) split.invoke(new DesignModel(context), model.getSolution());
            assertEquals(100, cells.size());
            // Cells are collected in index order, so first and last are the ends of the ship. A
            // row ship must also keep first and last in one row: indices 9 and 10 differ by 1 but
            // lie in different rows. A column ship spans 10 per deck, so a three-deck ship at 12,
            // 22 and 32 gives 32 - 12 = 20.
            for (int ship = 1; ship <= 10; ship++) {
                List<Integer> own = new ArrayList<>();
                for (int i = 0; i < 100; i++) {
                    if (cells.get(i) == ship) {
                        own.add(i);
                    }
                }
                assertEquals(SIZES[ship], own.size());
                int first = own.get(0);
                int last = own.get(own.size() - 1);
                // In a straight line: along a row or down a column
                assertTrue(last - first == own.size() - 1 && first / 10 == last / 10
                        || last - first == 10 * (own.size() - 1));
                // Every cell of the 3x3 box around each deck that lies on the board must be empty
                // or hold the same ship, so no two ships touch, not even diagonally.
                for (int i : own) {
                    for (int row = i / 10 - 1; row <= i / 10 + 1; row++) {
                        for (int column = i % 10 - 1; column <= i % 10 + 1; column++) {
                            if (row >= 0 && row < 10 && column >= 0 && column < 10) {
                                int other = cells.get(row * 10 + column);
                                assertTrue(other == 0 || other == ship);
                            }
                        }
                    }
                }
            }
        }
    }
}
