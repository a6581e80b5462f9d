/*
 * Draws one board square as a text view whose background shows the cell's state. The cell keeps
 * the row and column it was built with, for click handlers. update maps a board-model state
 * constant to one of four looks, and the cell starts empty.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.models.ModelInterface.BoardModelInterface;

public class OneCellWidget extends TextView {

    protected Context mContext;

    protected int mRow = 0;
    protected int mColumn = 0;

    public OneCellWidget(Context context, int row, int column) {
        super(context);
        mContext = context;

        mRow = row;
        mColumn = column;

        setEmpty();
    }

    public final int getRow() {
        return mRow;
    }

    public final int getColumn() {
        return mColumn;
    }

    /**
     * KILLCELL and KILLSHIP both show the same hit drawable. Any value outside the listed
     * constants falls back to the empty look.
     */
    public void update(int state) {
        switch (state) {
            case BoardModelInterface.EMPTY:
                setEmpty();
                break;
            case BoardModelInterface.SHIP:
                setShip();
                break;
            case BoardModelInterface.DRYSHOT:
                setDryShot();
                break;
            case BoardModelInterface.KILLCELL:
                setKillCell();
                break;
            case BoardModelInterface.KILLSHIP:
                setKillCell();
                break;
            default:
                setEmpty();
                break;
        }
    }

    public void setShip() {
        this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ship));
    }

    public void setDryShot() {
        this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.point));
    }

    public void setKillCell() {
        this.setBackground(ContextCompat.getDrawable(mContext, R.drawable.killship));
    }

    /**
     * Removes any state drawable and paints the plain background colour, the same colour the
     * board's label cells use.
     */
    public void setEmpty() {
        this.setBackground(null);
        this.setBackgroundColor(Color.parseColor(mContext.getString(R.color.colorBackground)));
    }


}
