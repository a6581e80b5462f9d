/*
 * Base screen for a running game: it builds the game UI, a cancel dialog and two board models, and
 * wires clicks and model events between them. Taps on the enemy board go to the enemy model. Each
 * model reports cell changes to its own board widget, the end of a turn to nextGameTurn and the
 * end of the game to gameWin. Subclasses choose the models in initModels, restore state in load
 * and record results in saveResult. The constructor calls initModels and load itself, so those
 * overrides run before any subclass constructor body.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.ad.Advertising;
import com.telrarex.seabattle.audio.Audio;
import com.telrarex.seabattle.dialogs.GameCancelDialog;
import com.telrarex.seabattle.models.BoardModel;
import com.telrarex.seabattle.models.ModelInterface;
import com.telrarex.seabattle.models.SmartBoardModel;
import com.telrarex.seabattle.views.BoardWidget;
import com.telrarex.seabattle.views.GameUi;
import com.telrarex.seabattle.views.GameView;

public abstract class GamePage extends Page {

    protected LinearLayout mLayout = null;
    // Game UI
    protected GameUi mGameUi = null;
    // Cancel dialog
    protected GameCancelDialog mGameCancelDialog = null;
    // Player models
    protected BoardModel mPlayerModel = null;
    /**
     * The board the local player shoots at; taps on the enemy widget are forwarded to this model.
     */
    protected BoardModel mEnemyModel = null;


    public GamePage(Context context, GameView gameView) {
        super(context, gameView);
        mLayout = this;

        // Initialize UI
        mLayout.addView(mGameUi = new GameUi(context));

        // Setup cancel dialog
        mGameCancelDialog = new GameCancelDialog(context);
        mGameCancelDialog.setCancelListener(new GameCancelDialog.CancelGameListener() {
            @Override
            public void onCancelGame() {
                // Cancelling discards the game: saveResult is not called, and the page is replaced
                // by the mode page.
                mPlayerModel.setActive(false);
                if (mGameView != null)
                    mGameView.changePage(new ModePage(mContext, mGameView));
            }
        });
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGameCancelDialog.show();
            }
        };
        mGameUi.mToolBarWidget.mCancelButton.setOnClickListener(l);

        // Setup volume button
        l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means sound on. Each click flips the selection, then sets the global
                // sound flag and the icon to match.
                if (mGameUi.mToolBarWidget.mVolumeButton == v) {
                    mGameUi.mToolBarWidget.mVolumeButton.setSelected(!mGameUi.mToolBarWidget.mVolumeButton.isSelected());
                    if (mGameUi.mToolBarWidget.mVolumeButton.isSelected()) {
                        Audio.soundEnabled = true;
                        mGameUi.mToolBarWidget.mVolumeButton.setImageResource(R.drawable.volumeon);
                    }
                    else {
                        Audio.soundEnabled = false;
                        mGameUi.mToolBarWidget.mVolumeButton.setImageResource(R.drawable.volumeoff);
                    }
                }
            }
        };
        mGameUi.mToolBarWidget.mVolumeButton.setOnClickListener(l);

        // Load game ad
        Advertising.load();

        // Creating and setup models
        initModels();

        // Setup listeners
        // Enemy board listener
        BoardWidget.ClickListener boardWidgetClickListener = new BoardWidget.ClickListener() {
            @Override
            public void onClick(int row, int column) {
                mEnemyModel.shootCell(row, column);
            }
        };
        mGameUi.mEnemyBoardWidget.setSingleClickListener(boardWidgetClickListener);
        // Enemy model listener
        ModelInterface.BoardModelListenerInterface boardModelListenerInterface = new ModelInterface.BoardModelListenerInterface() {

            @Override
            public void updateCell(int row, int column, int state) {
                mGameUi.mEnemyBoardWidget.updateCell(row, column, state);
            }

            @Override
            public void nextTurn() {
                nextGameTurn(true);
            }

            @Override
            public void gameFinish() {
                gameWin(true);
            }
        };
        mEnemyModel.setModelListener(boardModelListenerInterface);
        // Player model listener
        boardModelListenerInterface = new ModelInterface.BoardModelListenerInterface() {

            @Override
            public void updateCell(int row, int column, int state) {
                mGameUi.mPlayerBoardWidget.updateCell(row, column, state);
            }

            @Override
            public void nextTurn() {
                nextGameTurn(false);
            }

            @Override
            public void gameFinish() {
                gameWin(false);
            }
        };
        mPlayerModel.setModelListener(boardModelListenerInterface);

        // load runs last, once both models and their listeners are in place, because subclass
        // overrides restore model state and set which side is active.
        load();
    }

    // Overwrite
    protected void initModels() {
        mPlayerModel = new SmartBoardModel();
        mEnemyModel = new SmartBoardModel();
    }

    /**
     * isEnemy tells which model ended its turn. When the enemy model reports (true), the enemy
     * board is deactivated and the player model activated, which hands over the move. The toolbar
     * direction is set to the opposite of isEnemy, so a true direction means the enemy board is
     * the one being shot at.
     */
    protected void nextGameTurn(boolean isEnemy) {
        mEnemyModel.setActive(!isEnemy);
        mPlayerModel.setActive(isEnemy);
        mGameUi.mToolBarWidget.setDirect(!isEnemy);
    }

    /**
     * isEnemy names the model whose game finished. True means the enemy board reported the end and
     * plays the fanfare; false plays the sad trombone. The result is saved before the page switch,
     * because GameFinishPage reads the stored totals in its constructor.
     */
    protected void gameWin(boolean isEnemy) {
        if (isEnemy)
            Audio.playSound(Audio.fanfareSound, 0.4f);
        else
            Audio.playSound(Audio.sadTromboneSound, 0.3f);
        saveResult(isEnemy);
        if (mGameView != null)
            mGameView.changePage(new GameFinishPage(mContext, mGameView));
    }

    // Does nothing by default
    protected void saveResult(boolean isEnemy) {}
}
