/*
 * Runs a two-player game on one device, with both layouts loaded from storage under "PLAYER1" and
 * "PLAYER2". Taps on the board labelled Player 1 are sent as shots to the player model. At game
 * end a fanfare plays, the result is recorded and the finish page opens. saveResult keeps separate
 * counters for two-player games and copies them, with the winner's label, into the general result
 * settings.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.audio.Audio;
import com.telrarex.seabattle.views.BoardWidget;
import com.telrarex.seabattle.views.GameView;

public class DoubleGamePage extends GamePage {
    public DoubleGamePage(final Context context, final GameView gameView) {
        super(context, gameView);

        mGameUi.mPlayerBoardWidget.setLabel(
                context.getResources().getString(R.string.labelPlayer1));
        mGameUi.mEnemyBoardWidget.setLabel(
                context.getResources().getString(R.string.labelPlayer2));

        final BoardWidget.ClickListener enemyOnClick = new BoardWidget.ClickListener() {
            @Override
            public void onClick(final int x, final int y) {
                mPlayerModel.shootCell(x, y);
            }
        };
        mGameUi.mPlayerBoardWidget.setSingleClickListener(enemyOnClick);
    }

    protected void gameWin(final boolean isWin) {
        Audio.playSound(Audio.fanfareSound, 0.4f);
        saveResult(isWin);

        if (mGameView != null) {
            mGameView.changePage(new GameFinishPage(mContext, mGameView));
        }
    }

    /**
     * true means Player 1 won, and the stored win count is Player 1's total. false stores Player
     * 2's total, worked out from the counters.
     */
    protected void saveResult(final boolean win) {
        if (win) {
            Settings.saveDoubleGameWinCount(Settings.getDoubleGameWinCount() + 1);

            Settings.saveGameWinCount(Settings.getDoubleGameWinCount());
            Settings.savePlayerName(mContext.getResources().getString(R.string.labelPlayer1));
        } else {
            // Player 2's wins, this game included. For example, 5 games with 2 Player 1 wins
            // saves 4.
            Settings.saveGameWinCount(Settings.getDoubleGameCount() + 1 - Settings.getDoubleGameWinCount());
            Settings.savePlayerName(mContext.getResources().getString(R.string.labelPlayer2));
        }
        // GameWin is stored as true whichever player won, and the saved player name tells the two
        // winners apart.
        Settings.saveGameWin(true);

        // Example: a stored count of 4 becomes 5, and 5 is then copied to the general game count.
        Settings.saveDoubleGameCount(Settings.getDoubleGameCount() + 1);
        Settings.saveGameCount(Settings.getDoubleGameCount());
    }

    public void load() {
        mPlayerModel.load("PLAYER1");
        mEnemyModel.load("PLAYER2");

        final boolean direct = Settings.getTurnDirection();
        mGameUi.mToolBarWidget.setDirect(direct);
        if (direct) {
            mEnemyModel.setActive(true);
            mPlayerModel.setActive(false);
        } else {
            mEnemyModel.setActive(false);
            mPlayerModel.setActive(true);
        }
    }

    /**
     * Stores both layouts and the turn direction read from the toolbar, so load can restore whose
     * turn it was.
     */
    public void save() {
        Settings.savePage("DOUBLEGAMEPAGE");
        mPlayerModel.save("PLAYER1");
        mEnemyModel.save("PLAYER2");
        Settings.saveTurnDirection(mGameUi.mToolBarWidget.direct());
    }
}
