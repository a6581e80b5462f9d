package com.telrarex.seabattle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telrarex.seabattle.pages.ModePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainActivityTest {
    @Test
    public void startsOnTheModeMenu() {
        View screen = Screen.start().get().getWindow().getDecorView();
        assertNotNull(Screen.find(screen, ModePage.class));
        assertNotNull(Screen.text(screen, "Play vs Android"));
        assertNotNull(Screen.text(screen, "2 players"));
        assertNotNull(Screen.text(screen, "Bluetooth"));
    }
}
