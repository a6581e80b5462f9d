/*
 * Ship-placement page for a game against the computer, and the base for the other design pages.
 * The DesignModel reports cell changes through its listener to the design board widget, and taps
 * on that widget go back to the model. Auto asks the model for a new layout and shows it. Back and
 * Start call overridable methods, so subclasses change only where those buttons lead.
 */
package com.telrarex.seabattle.pages;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.models.AIPlayerModel;
import com.telrarex.seabattle.models.DesignModel;
import com.telrarex.seabattle.models.ModelInterface;
import com.telrarex.seabattle.views.BoardWidget;
import com.telrarex.seabattle.views.DesignUi;
import com.telrarex.seabattle.views.GameView;

public class DesignPage extends Page {
    protected LinearLayout mLayout = null;
    protected DesignUi mDesignUi = null;
    protected DesignModel mDesignModel = null;

    public DesignPage(final Context context, final GameView gameView) {
        super(context, gameView);

        mLayout = this;
        mDesignUi = new DesignUi(context);
        mDesignModel = new DesignModel(context);

        mLayout.addView(mDesignUi);

        // The button calls onBackClick rather than holding the page change itself, so an override
        // in a subclass runs on click.
        final OnClickListener onBackClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackClick();
            }
        };
        mDesignUi.mBtnBack.setOnClickListener(onBackClickListener);

        final OnClickListener onAutoClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                mDesignModel.makeAuto();
                mDesignModel.showShips();
            }
        };
        mDesignUi.mBtnAuto.setOnClickListener(onAutoClickListener);

        final OnClickListener onStartClickListener = new OnClickListener() {
            @Override
            public void onClick(final View view) {
                onStartClick();
            }
        };
        mDesignUi.mBtnStart.setOnClickListener(onStartClickListener);

        // Only cell updates are used while designing, and the turn and game-finish callbacks do
        // nothing.
        final ModelInterface.BoardModelListenerInterface boardModelListener = new ModelInterface.BoardModelListenerInterface() {
            @Override
            public void updateCell(final int x, final int y, final int cellType) {
                mDesignUi.mDesignBoardWidget.updateCell(x, y, cellType);
            }

            @Override
            public void nextTurn() {
            }

            @Override
            public void gameFinish() {
            }
        };
        mDesignModel.setModelListener(boardModelListener);

        final BoardWidget.ClickListener fieldOnClick = new BoardWidget.ClickListener() {
            @Override
            public void onClick(final int x, final int y) {
                mDesignModel.onClick(x, y);
            }
        };
        mDesignUi.mDesignBoardWidget.setSingleClickListener(fieldOnClick);

        // Shows the model's ships once the listener is set, so the board widget is drawn from the
        // start.
        mDesignModel.showShips();
    }

    public void onBackClick() {
        if (mGameView != null) {
            mGameView.changePage(new ModePage(mContext, mGameView));
        }
    }

    /**
     * save() must run first: makeAuto below replaces the design model's layout, so the player's
     * ships must already be stored under "PLAYER1". An AIPlayerModel is saved under "PLAYER2", and
     * then the model's new automatic layout is saved under the same key.
     */
    public void onStartClick() {
        if (mGameView != null) {
            save();

            final AIPlayerModel aiPlayerModel = new AIPlayerModel();
            aiPlayerModel.save("PLAYER2");
            mDesignModel.makeAuto();
            mDesignModel.save("PLAYER2");

            Settings.saveTurnDirection(true);
            mGameView.changePage(new SingleGamePage(mContext, mGameView));
        }
    }

    public void load() {
        mDesignModel.load("PLAYER1");
    }

    /**
     * Records this page as the one to restore, together with the current layout under "PLAYER1".
     */
    public void save() {
        Settings.savePage("DESIGNPAGE");
        mDesignModel.save("PLAYER1");
    }
}
