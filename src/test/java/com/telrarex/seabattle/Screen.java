/*
 * Helpers that let tests drive the app as a player would. views flattens the view tree, and find,
 * text and cell search that flat list; shows turns a background into the resource id it was loaded
 * from. start clears BluetoothSingleton's static instance by reflection before building the
 * activity, so onCreate gets a new singleton.
 */
package com.telrarex.seabattle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.views.OneCellWidget;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the app as a player does and reads or taps what the screen shows.
 */
public class Screen {
    /**
     * Starts MainActivity with a fresh BluetoothSingleton, which otherwise lives on from the
     * previous test.
     */
    public static ActivityController<MainActivity> start() {
        try {
            // Looks up the private static field by its name "instance"; renaming that field makes
            // every start fail with an AssertionError.
            Field instance = BluetoothSingleton.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup runs the activity through create, start and resume and makes it visible, so the
        // view tree exists when start returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Pre-order: the root first, then each child's subtree in child order, so find returns the
     * first match in that order.
     */
    public static List<View> views(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return list;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        for (View view : views(root)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        // Returns null when nothing matches; callers assert on the result themselves.
        return null;
    }

    /**
     * The shown view whose text is this, or null.
     */
    public static TextView text(View root, String text) {
        for (View view : views(root)) {
            // isShown needs the view and all its ancestors to be visible, so hidden text never
            // matches, and the whole text, newlines included, has to match exactly.
            if (view instanceof TextView && view.isShown()
                    && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    public static OneCellWidget cell(View board, int row, int column) {
        for (View view : views(board)) {
            // Matches on the row and column the cell reports rather than its position in the
            // layout; pass one board as the root so a cell on the other board is not picked up.
            if (view instanceof OneCellWidget && ((OneCellWidget) view).getRow() == row
                    && ((OneCellWidget) view).getColumn() == column) {
                return (OneCellWidget) view;
            }
        }
        // Throws instead of returning null, so a wrong coordinate fails right here.
        throw new AssertionError("no cell " + row + ":" + column);
    }

    /**
     * The drawable resource a cell shows, or 0 for the plain background colour.
     */
    public static int shows(View cell) {
        return shows(cell.getBackground());
    }

    public static int shows(Drawable drawable) {
        // A ColorDrawable background counts as an empty cell (0); any other drawable gives the
        // resource id the shadow recorded when it was loaded.
        return drawable instanceof ColorDrawable ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    public static void tap(View root, String text) {
        TextView view = text(root, text);
        // Fails with the missing text in the message instead of a NullPointerException on the
        // click.
        if (view == null) {
            throw new AssertionError("no '" + text + "' on the screen");
        }
        view.performClick();
    }
}
