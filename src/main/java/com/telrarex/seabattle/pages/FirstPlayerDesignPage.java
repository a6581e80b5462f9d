/*
 * First step of two-player setup: the design page is labelled for Player 1, and Start saves the
 * layout under "PLAYER1" and opens the second player's design page. Each save also records this
 * page for restore and stores true as the turn direction.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.views.GameView;

public class FirstPlayerDesignPage extends DesignPage {
    public FirstPlayerDesignPage(final Context context, final GameView gameView) {
        super(context, gameView);

        mDesignUi.setPlayerName(context.getResources().getString(R.string.labelPlayer1));
    }

    public void onStartClick() {
        if (mGameView != null) {
            save();
            mGameView.changePage(new SecondPlayerDesignPage(mContext, mGameView));
        }
    }

    public void load() {
        mDesignModel.load("PLAYER1");
    }

    public void save() {
        Settings.savePage("FIRSTPLAYERDESIGNPAGE");
        mDesignModel.save("PLAYER1");

        Settings.saveTurnDirection(true);
    }
}
