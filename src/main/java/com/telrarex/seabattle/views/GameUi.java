/*
 * Builds the in-game screen as one horizontal row: the player's board on the left, the vertical
 * toolbar in the middle and the enemy board on the right. The three child widgets are public
 * fields so that code holding this view can attach handlers to them and update them.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class GameUi extends LinearLayout {

    protected Context mContext = null;
    protected LinearLayout mLayout = null;
    public VerticalToolBarWidget mToolBarWidget = null;
    public BoardWidget mPlayerBoardWidget = null;
    public ReverseBoardWidget mEnemyBoardWidget = null;

    public GameUi(Context context) {
        super(context);

        mContext = context;
        mLayout = this;
        mLayout.setOrientation(HORIZONTAL);
        mLayout.setBackgroundColor(Color.parseColor(mContext.getString(R.color.colorBackground)));


        int padding = SizeConfig.getViewPaddingX();
        mLayout.setPadding(padding, 0, padding, 0);

        // Sized to the full display, so the three children share the display width that remains
        // after the side padding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeConfig.getDisplayWidth(), SizeConfig.getDisplayHeight());
        mLayout.setLayoutParams(params);

        mToolBarWidget = new VerticalToolBarWidget(mContext);
        mPlayerBoardWidget = new BoardWidget(mContext);
        mEnemyBoardWidget = new ReverseBoardWidget(mContext);
        mLayout.addView(mPlayerBoardWidget);
        mLayout.addView(mToolBarWidget);

        mLayout.addView(mEnemyBoardWidget);
    }

}
