/*
 * Game page against the device: the player side is driven by an AI model, and results update the
 * single-player totals that the finish page shows. Board state is saved and restored under the
 * PLAYER1 and PLAYER2 keys, along with whose turn it is.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.models.AIPlayerModel;
import com.telrarex.seabattle.models.SmartBoardModel;
import com.telrarex.seabattle.views.GameView;

public class SingleGamePage extends GamePage {

    public SingleGamePage(Context context, GameView gameView) {
        super(context, gameView);
    }

    @Override
    public void initModels() {
        mPlayerModel = new AIPlayerModel();
        mEnemyModel = new SmartBoardModel();
    }

    @Override
    protected void saveResult(boolean isEnemy) {
        // isEnemy true means the enemy board reported the end of the game, and it is the only case
        // that raises the win count. Example: after 5 wins in 8 games, one more win stores 6 and
        // 9. These are copied into the general totals that GameFinishPage reads.
        if (isEnemy) {
            int gameWinCount = Settings.getSingleGameWinCount();
            Settings.saveSingleGameWinCount(++gameWinCount);
        }
        Settings.saveGameWin(isEnemy);
        int gameCount = Settings.getSingleGameCount();
        Settings.saveSingleGameCount(++gameCount);
        Settings.saveGameCount(Settings.getSingleGameCount());
        Settings.saveGameWinCount(Settings.getSingleGameWinCount());
        // An empty name makes GameFinishPage leave the name prefix out of its message.
        Settings.savePlayerName("");
    }

    // Overwrite load
    public void load() {
        // Load player models
        mPlayerModel.load("PLAYER1");
        mEnemyModel.load("PLAYER2");
        // Ships are shown only on the player's own board.
        mPlayerModel.showShips();
        // Setting next game turn
        boolean direct = Settings.getTurnDirection();
        mGameUi.mToolBarWidget.setDirect(direct);
        // A stored true direction means the enemy board is active, which matches what nextGameTurn
        // sets.
        if (direct) {
            mEnemyModel.setActive(true);
            mPlayerModel.setActive(false);
        } else {
            mEnemyModel.setActive(false);
            mPlayerModel.setActive(true);
        }
    }

    // Overwrite save
    public void save() {
        Settings.savePage("SINGLEGAMEPAGE");
        mPlayerModel.save("PLAYER1");
        mEnemyModel.save("PLAYER2");
        Settings.saveTurnDirection(mGameUi.mToolBarWidget.direct());
    }
}
