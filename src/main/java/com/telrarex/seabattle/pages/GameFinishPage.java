/*
 * Shows the end-of-game screen with a won or lost title, a message built from the stored game
 * totals, a rate prompt and two buttons. Rate now opens the store listing. Rate later shows an ad
 * if one is loaded, then moves to the Bluetooth design page when a Bluetooth link is connected, or
 * to the mode page otherwise. Construction starts an ad load when none is loaded, so an ad can be
 * ready by the time the player leaves.
 */
package com.telrarex.seabattle.pages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.ad.Advertising;
import com.telrarex.seabattle.bluetooth.BluetoothSingleton;
import com.telrarex.seabattle.views.GameFinishUi;
import com.telrarex.seabattle.views.GameView;

public class GameFinishPage extends Page {

    private LinearLayout mLayout = null;
    private GameFinishUi mGameFinishUi = null;

    public GameFinishPage(Context context, GameView gameView) {
        super(context, gameView);
        // The page itself is the layout, so the UI is added straight onto this view.
        mLayout = this;

        // Initialize UI
        mLayout.addView(mGameFinishUi = new GameFinishUi(context));

        // Setup listeners
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage();
            }
        };
        mGameFinishUi.mBtnRateLater.setOnClickListener(l);

        l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        };
        mGameFinishUi.mBtnRateNow.setOnClickListener(l);

        // Setup title and message
        setState();

        // Load ad if needed
        if (!Advertising.isLoaded())
            Advertising.load();
    }

    /**
     * Reads the stored outcome and totals, then fills in the title and message. When a name is
     * stored, the message starts with that name and an exclamation mark. It then gives the won or
     * lost text, the game and win counts, the win percentage and the rate prompt.
     */
    public void setState() {
        boolean isGameWin = Settings.getGameWin();
        int gameCount = Settings.getGameCount();
        int gameWinCount = Settings.getGameWinCount();
        String text = "";
        String playerName = Settings.getPlayerName();
        if (!playerName.isEmpty())
            text = playerName + "! ";
        if (isGameWin) {
            mGameFinishUi.mTitleView.setText(getContext().getString(R.string.gameWon));
            text += getContext().getString(R.string.gameWonStr) + "\n\n";
        } else {
            mGameFinishUi.mTitleView.setText(getContext().getString(R.string.gameLost));
            text += getContext().getString(R.string.gameLostStr) + "\n\n";
        }
        text += getContext().getString(R.string.gameCountStr) + ": " + Integer.toString(gameCount) + "\n";
        text += getContext().getString(R.string.gameWinCountStr) + ": " + Integer.toString(gameWinCount) + "\n";
        // The win rate is truncated toward zero: 2 wins of 3 games gives 0.666…, then 66.6, then
        // 66 percent. With zero games, 0/0 gives NaN, and the int cast turns that into 0.
        double ratio = (float)gameWinCount / gameCount;
        int percent = (int)(ratio * 100.0);
        text += getContext().getString(R.string.percentStr) + ": " + Integer.toString(percent) + "%\n\n";
        text += getContext().getString(R.string.rateGame);
        mGameFinishUi.mMessageView.setText(text);
    }

    /**
     * Tries the store app link first. If no activity can handle it, the web listing is opened
     * instead.
     */
    private void rate() {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telrarex.seabattle")));
        } catch (ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrarex.seabattle")));
        }
    }

    /**
     * The Bluetooth connection is checked at click time, so a link that dropped during the game
     * sends the player to the mode page.
     */
    private void nextPage() {
        // Show ad if it is loaded
        if (Advertising.isLoaded())
            Advertising.show();

        // Switch to the next page
        if (mGameView != null) {
            if (BluetoothSingleton.getInstance(mContext).isConnected())
                mGameView.changePage(new BluetoothDesignPage(mContext, mGameView));
            else
                mGameView.changePage(new ModePage(mContext, mGameView));
        }
    }

    /**
     * Stores the same page key as ModePage.save rather than a key of its own.
     */
    @Override
    public void save() {
        Settings.savePage("MODEPAGE");
    }
}
