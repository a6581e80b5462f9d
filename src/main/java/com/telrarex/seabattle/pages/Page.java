/*
 * Base for the screens: a LinearLayout that keeps the context and the game view used to switch
 * pages, with empty load and save hooks for subclasses to override.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.widget.LinearLayout;

import com.telrarex.seabattle.views.GameView;

public abstract class Page extends LinearLayout {

    protected Context mContext;
    protected GameView mGameView;


    public Page(Context context, GameView gameView) {
        super(context);
        mContext = context;
        mGameView = gameView;
    }

    public void load() {};

    public void save() {};
}
