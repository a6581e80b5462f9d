/*
 * Board whose playable cells are DesignCellWidget, supplied through the makeCellWidget hook.
 */
package com.telrarex.seabattle.views;

import android.content.Context;

public class DesignBoardWidget extends BoardWidget
{
	public DesignBoardWidget(Context context)
	{
		super(context);
	}

	@Override
	protected OneCellWidget makeCellWidget(int row, int column)
	{
		return new DesignCellWidget(getContext(), row, column);
	}

}
