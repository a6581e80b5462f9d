/*
 * Cell used by DesignBoardWidget that adds a current-ship look to the ship and empty looks
 * inherited from OneCellWidget.
 */
package com.telrarex.seabattle.views;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.models.DesignModel;

public class DesignCellWidget extends OneCellWidget
{
	public DesignCellWidget(Context context, int row, int column)
	{
		super(context, row, column);
		// Starts empty, so a new cell shows the empty look before its first update.
		setEmpty();
	}
	
    /**
     * Updates the cell by status: 1 ship, 2 current ship, otherwise empty
     *  
     */
    @Override
    public void update(int status)
    {
    	if (status == DesignModel.SHIP)
    		setShip();
    	else if (status == DesignModel.CURRENT_SHIP)
    		setCurrentShip();
    	else
    		setEmpty();
    }
    
    public void setCurrentShip() 
    {
    	setBackground(ContextCompat.getDrawable(mContext, R.drawable.currentship));
    }
}
