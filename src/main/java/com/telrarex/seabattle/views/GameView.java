/*
 * Hosts one page at a time and swaps pages on request. The constructor starts on the mode page.
 * load rebuilds the page whose name Settings stores and then asks it to restore its own state,
 * while save forwards to the current page.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.pages.DesignPage;
import com.telrarex.seabattle.pages.DoubleGamePage;
import com.telrarex.seabattle.pages.FirstPlayerDesignPage;
import com.telrarex.seabattle.pages.ModePage;
import com.telrarex.seabattle.pages.Page;
import com.telrarex.seabattle.pages.SecondPlayerDesignPage;
import com.telrarex.seabattle.pages.SingleGamePage;

public class GameView extends LinearLayout {

    private Context mContext = null;
    private Page mPage;

    private LinearLayout mLinearLayout = null;

    public GameView(Context context) {
        super(context);

        mContext = context;
        mLinearLayout = this;
        this.setBackgroundColor(Color.parseColor(this.getContext().getString(R.color.colorBackground)));

        changePage(new ModePage(mContext, this));
    }

    public void changePage(Page page) {
        mPage = page;

        // Every child is removed before the new page is added, so the previous page is detached
        // and only the newest one is shown.
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(mPage);
    }

    public void load() {
        String page = Settings.getPage();
        // Names are matched ignoring case, so "modepage" also selects the mode page. An unknown
        // name creates no page, and the current page is kept.
        if (page.equalsIgnoreCase("MODEPAGE")) {
            changePage(new ModePage(mContext, this));
        } else if (page.equalsIgnoreCase("DESIGNPAGE")) {
            changePage(new DesignPage(mContext, this));
        } else if (page.equalsIgnoreCase("SINGLEGAMEPAGE")) {
            changePage(new SingleGamePage(mContext, this));
        } else if (page.equalsIgnoreCase("FIRSTPLAYERDESIGNPAGE")) {
            changePage(new FirstPlayerDesignPage(mContext, this));
        } else if (page.equalsIgnoreCase("SECONDPLAYERDESIGNPAGE")) {
            changePage(new SecondPlayerDesignPage(mContext, this));
        } else if (page.equalsIgnoreCase("DOUBLEGAMEPAGE")) {
            changePage(new DoubleGamePage(mContext, this));
        }

        // Runs on whichever page is current after the match, including the page kept when no name
        // matched.
        mPage.load();
    }

    public void save() {
        mPage.save();
    }
}
