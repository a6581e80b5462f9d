/*
 * Design screen for the second player in a two-player game. It reuses DesignPage with the player
 * two label and PLAYER2 storage, and starting saves everything before opening the two-player game
 * page.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.views.GameView;

public class SecondPlayerDesignPage extends DesignPage {

    public SecondPlayerDesignPage(Context context, GameView gameView) {
        super(context, gameView);

        // Initialize player name label
        mDesignUi.setPlayerName(context.getResources().getString(R.string.labelPlayer2));
    }

    // Overwrite start button click listener
    public void onStartClick() {
        if (mGameView != null) {
            // Save everything
            save();
            // Open game page
            mGameView.changePage(new DoubleGamePage(mContext, mGameView));
        }
    }

    // Overwrite load
    public void load() {
        mDesignModel.load("PLAYER2");
    }

    // Overwrite save
    public void save() {
        Settings.savePage("SECONDPLAYERDESIGNPAGE");
        mDesignModel.save("PLAYER2");
        // Resets the stored turn direction to true before the game page starts.
        Settings.saveTurnDirection(true);
    }
}
