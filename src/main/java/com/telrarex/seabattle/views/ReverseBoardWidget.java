/*
 * Lays out a board grid with row 0 holding the title letters and the column just after the
 * playable columns holding row numbers. Every other square from row 1 down is a clickable
 * OneCellWidget added to the shared cell list. Only cell creation is defined here; the grid,
 * counts and click listener come from BoardWidget.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class ReverseBoardWidget extends BoardWidget {

    public ReverseBoardWidget(Context context) {
        super(context);
    }

    @Override
    protected TextView makeCell(int row, int column) {
        String boardTitle = getContext().getString(R.string.boardTitle);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.columnSpec = GridLayout.spec(column, 1, GridLayout.FILL);
        layoutParams.rowSpec = GridLayout.spec(row, 1, GridLayout.FILL);
        layoutParams.height = SizeConfig.getCellHeight();
        layoutParams.width = SizeConfig.getCellWidth();

        TextView cell = null;

        // Grid row 1 becomes model row 0. For 10 playable columns, grid cell (3, 4) yields a
        // widget at row 2, column 4. Label cells never enter the cell list.
        if (row > 0 && column >= 0 && column < mEnableColumnCount) {
            OneCellWidget widget = new OneCellWidget(getContext(), row - 1, column);
            cell = widget;
            widget.setOnClickListener(clickListener());
            mCellList.add(widget);
            int leftMargin = SizeConfig.getCellMargin();
            int topMargin = SizeConfig.getCellMargin();
            int rightMargin = 0;
            int bottomMargin = 0;
            // Cells on the outer edge take the wider board margin on that side, which frames the
            // playing area. Inner cells keep only the small top and left cell margin.
            if (row == 1) {
                topMargin = SizeConfig.getBoardMargin();
            }
            if (column == 0) {
                leftMargin = SizeConfig.getBoardMargin();
            }
            if (row == mRowCount - 1) {
                bottomMargin = SizeConfig.getBoardMargin();
            }
            if (column == mEnableColumnCount - 1) {
                rightMargin = SizeConfig.getBoardMargin();
            }
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        } else {
            cell = new TextView(getContext());
            // Each header column shows the title character at the same index. Columns past the
            // title's length stay blank.
            if (row == 0 && column >= 0) {
                if (column < boardTitle.length()) {
                    cell.setText(String.valueOf(boardTitle.charAt(column)));
                }
            } else if (column == mEnableColumnCount && row > 0) {
                cell.setText(String.valueOf(row));
            }
        }

        cell.setLayoutParams(layoutParams);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor(getContext().getString(R.color.colorGrid)));
        cell.setTextSize(SizeConfig.getTextSize());

        cell.setBackgroundColor(Color.parseColor(getContext().getString(R.color.colorBackground)));

        return cell;
    }
}
