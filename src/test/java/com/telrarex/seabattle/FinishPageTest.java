/*
 * Shows the finish page on its own on a started activity, then checks its text when no game has
 * been played and where "Rate now" sends the player.
 */
package com.telrarex.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.telrarex.seabattle.pages.GameFinishPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class FinishPageTest {
    /**
     * Web listing used as the fallback when no app handles the market link.
     */
    private static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=com.telrarex.seabattle";

    private View finishPage() {
        MainActivity activity = Screen.start().get();
        // With no second argument and nothing saved, the page uses the Settings defaults, so every
        // count is 0.
        GameFinishPage page = new GameFinishPage(activity, null);
        activity.setContentView(page);
        return page;
    }

    @Test
    public void showsNoPercentWithoutGames() {
        // With 0 games the percentage shows as 0% rather than coming from a division by zero.
        assertNotNull(Screen.text(finishPage(), "You lost the battle\n\nGames: 0\nWins: 0\n"
                + "Wins, percent: 0%\n\nDo you like the game? Please rate it."));
    }

    @Test
    public void rateNowOpensTheStoreListing() {
        Application app = RuntimeEnvironment.getApplication();
        Screen.tap(finishPage(), "Rate now");
        // Robolectric records a started intent whether or not any app could handle it, so the
        // first attempt is the market URI.
        assertEquals(Uri.parse("market://details?id=com.telrarex.seabattle"),
                shadowOf(app).getNextStartedActivity().getData());

        // With no store app, the web page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        Screen.tap(finishPage(), "Rate now");
        assertEquals(Uri.parse(WEB_PAGE), shadowOf(app).getNextStartedActivity().getData());
    }
}
