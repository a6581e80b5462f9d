package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

import java.util.ArrayList;

/**
 *
 * The board widget is a grid of cells with row and column titles and a label below it
 * 
 * */
public class BoardWidget extends LinearLayout
{
	/**
	 * Counts include the title row and column, so the playable area is 10 by 10. mRowCount is
	 * static because the screens size their button columns from it.
	 */
	public static int mRowCount = 11;
	public final int mColumnCount = 11;
	protected final int mEnableColumnCount = 10;
	
	protected View.OnClickListener mClickListener = null;
	protected ArrayList<OneCellWidget> mCellList = null;

	protected ClickListener mSingleClick = null;
	
	protected GridLayout mGridLayout = null;
	protected TextView mLabel = null;
	
	public BoardWidget(Context context) 
	{
		super(context);
		
		mGridLayout = new GridLayout(context);
		
		// Created before makeBoard, because makeCell attaches this listener to every playable
		// cell.
		mClickListener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				// Only playable cells carry this listener; with no external listener set, the
				// click is dropped.
				if (view instanceof OneCellWidget)
				{
					OneCellWidget cellView = (OneCellWidget) view;
					if (mSingleClick != null)
						mSingleClick.onClick(cellView.getRow(), cellView.getColumn());
				}
			}
		};
		
		makeBoard();

		setOrientation(LinearLayout.VERTICAL);
		addView(mGridLayout);
		
		mLabel = new TextView(context);		
		mLabel.setGravity(Gravity.CENTER);
		mLabel.setTextSize(SizeConfig.getTextSize());
		mLabel.setBackgroundColor(Color.parseColor(getContext().getString(R.color.colorBackground)));

		// An empty label still reserves its line, so the board keeps the same height before a name
		// is set.
		setLabel("");
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		mLabel.setLayoutParams(params);		
		addView(mLabel);

		LinearLayout.LayoutParams defaultparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		defaultparams.weight = 1;
		defaultparams.gravity = Gravity.CENTER_VERTICAL;
		setLayoutParams(defaultparams);		
	}
	
	/**
	 * This method sets a view for grid, creates cells
	 * */
	private void makeBoard()
	{
		mGridLayout.setBackgroundColor(Color.parseColor(getContext().getString(R.color.colorGrid)));

		mGridLayout.setColumnCount(mColumnCount);
		mGridLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		mGridLayout.setLayoutParams(params);

		// Must exist before the loop, because makeCell appends each playable cell here in
		// row-major order, at index (row-1)*10 + (column-1).
		mCellList = new ArrayList<OneCellWidget>();

		for (int row = 0; row < mRowCount; row++)
		{
			for (int column = 0; column < mColumnCount; column++)
				mGridLayout.addView(makeCell(row, column));
		}
	}
	
	/**
	 * This method sets a view for cell: a clickable cell widget inside the board,
	 * a title text in the first row and column
	 * */
	protected TextView makeCell(int row, int column)
	{
		String boardTitle = getContext().getString(R.string.boardTitle);
		
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.columnSpec = GridLayout.spec(column, 1, GridLayout.FILL);
		params.rowSpec = GridLayout.spec(row, 1, GridLayout.FILL);
		
		params.height = SizeConfig.getCellHeight();
		params.width = SizeConfig.getCellWidth();
		
		TextView cellView = null;
		
		// Playable cells are addressed from 0, one less than their position in the grid.
		if (row>0 && column>0)
		{
			OneCellWidget enableCell = makeCellWidget(row-1, column-1);
			enableCell.setOnClickListener(clickListener());
			mCellList.add(enableCell);
			cellView = enableCell;
			int hMargin = SizeConfig.getCellMargin();
			int vMargin = SizeConfig.getCellMargin(); 
			
			// The first row and column get the wider board margin on top and left, and the last
			// row and column get it on bottom and right. Other cells keep only a top-left cell
			// margin, and the grid colour shows through the gaps as lines.
			if (row == 1)
				vMargin = SizeConfig.getBoardMargin();
			if (column == 1)
				hMargin = SizeConfig.getBoardMargin();

			int bottomMargin = 0;
			if (row == mRowCount-1)
				bottomMargin = SizeConfig.getBoardMargin();

			int rightMargin = 0;
			if (column == mColumnCount-1)
				rightMargin = SizeConfig.getBoardMargin();

			params.setMargins(hMargin, vMargin, rightMargin, bottomMargin);
		}
		else
		{
			cellView = new TextView(getContext());
			
			// Column titles beyond the length of boardTitle stay blank, and the corner cell is
			// always blank. Row titles run from 1 to 10.
			if (row == 0 && column > 0 && column-1 < boardTitle.length())
				cellView.setText(String.valueOf(boardTitle.charAt(column-1)));
			else if (column == 0 && row > 0)
				cellView.setText(String.valueOf(row));
		}
		
		cellView.setLayoutParams(params);
		cellView.setGravity(Gravity.CENTER);
		
		cellView.setTextColor(Color.parseColor(getContext().getString(R.color.colorGrid)));
		cellView.setTextSize(SizeConfig.getTextSize());

        //Set the views background color
		cellView.setBackgroundColor(Color.parseColor(getContext().getString(R.color.colorBackground)));
		return cellView;
	}

	/**
	 * In child class it can be redefined
	 * */
	protected OneCellWidget makeCellWidget(int row, int column)
	{
		return new OneCellWidget(getContext(), row, column);
	}	
	/**
	 * Updates the state of the cell at the given position
	 * */
	public void updateCell(int row, int column, int status)
	{		
		// Matches the fill order: row 2, column 3 gives index 23. Indices outside the list are
		// ignored.
		int i = row*mEnableColumnCount + column;
		if (i<mCellList.size() && i>=0)
			mCellList.get(i).update(status);
	}
	
	/**
	 * An interface for click
	 * */
	public interface ClickListener
	{
        /**
         * This method is called when the enable cell is clicked
         * */
        void onClick(int row, int column);
    }
	
	/**
	 * Sets an external listener for click
	 * */
	public void setSingleClickListener(ClickListener listener)
	{
		mSingleClick = listener;
	}
	
	protected View.OnClickListener clickListener()
	{
		return mClickListener;
	}
	
	/**
	 * Sets a new text to the label (title)
	 * */
	public void setLabel(String title)
	{
		// title must not be null. An empty title shows a placeholder in the background colour, so
		// the text is invisible but the label keeps its height.
		if (title.isEmpty())
		{
			mLabel.setText("Player");
			mLabel.setTextColor(Color.parseColor(getContext().getString(R.color.colorBackground)));
			return;
		}
		
		mLabel.setText(title);
		mLabel.setTextColor(Color.parseColor(getContext().getString(R.color.colorGrid)));
	}
}
