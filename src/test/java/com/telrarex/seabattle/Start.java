package com.telrarex.seabattle;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start under Robolectric (mvn test -Dtest=Start): launches MainActivity landscape,
 * as the manifest asks, and prints the page and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {
    @Test
    public void launch() {
        View screen = Screen.start().get().getWindow().getDecorView();
        View page = Screen.find(screen, com.telrarex.seabattle.pages.Page.class);
        System.out.println("Sea Battle shows " + page.getClass().getSimpleName() + ":");
        for (View view : Screen.views(page)) {
            if (view instanceof TextView && view.isShown()) {
                System.out.println("  [" + ((TextView) view).getText() + "]");
            }
        }
    }
}
