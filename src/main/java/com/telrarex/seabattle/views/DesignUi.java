/*
 * Builds a full-screen horizontal layout of three parts: an empty left column, a
 * DesignBoardWidget, and a right column holding Back, Auto and Start buttons separated by weighted
 * spacers. The constructor only stores the context and calls makeLayout. makeLayout assigns the
 * public board and button fields, which the owner uses to attach listeners and update cells.
 * setPlayerName forwards to the board's label.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class DesignUi extends LinearLayout
{
	private Context mContext = null;
	private LinearLayout mLayout = null;
	
	public DesignBoardWidget mDesignBoardWidget = null;
	public Button mBtnBack = null;
	public Button mBtnAuto = null;
	public Button mBtnStart = null;

	public DesignUi(Context context)
	{
		super(context);
		
		mContext = context;
		mLayout = this;
		
		makeLayout();
	}

	private void makeLayout()
	{
		mLayout.setOrientation(HORIZONTAL);
		
		int padding = SizeConfig.getViewPaddingX();
		// Only horizontal padding is applied, so the board and columns keep the full display
		// height.
		mLayout.setPadding(padding, 0, padding, 0);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				SizeConfig.getDisplayWidth(),
				SizeConfig.getDisplayHeight());
		
		mLayout.setLayoutParams(layoutParams);
		
		LinearLayout left = new LinearLayout(mContext);
		left.setOrientation(VERTICAL);
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				SizeConfig.getMenuWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);
		leftParams.weight = 1;
		leftParams.gravity = Gravity.CENTER;
		left.setLayoutParams(leftParams);
		// The left column stays empty. Its weight 1 matches the right column and the board, which
		// sets weight 1 on itself, so all three share the leftover width.
		mLayout.addView(left);
		
		// The board sets its own wrap-content, weight 1 params in its constructor, so none are set
		// here.
		mDesignBoardWidget = new DesignBoardWidget(mContext);
		mLayout.addView(mDesignBoardWidget);
		
		LinearLayout right = new LinearLayout(mContext);
		right.setOrientation(VERTICAL);
		
		// Width is half of what the menu column leaves, minus padding, and height is mRowCount
		// rows of cell height plus cell margin, e.g. 11 rows at 60+2 px give 682 px.
		LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(
				(SizeConfig.getDisplayWidth()-SizeConfig.getMenuWidth())/2-padding,
				SizeConfig.getCellHeight()*BoardWidget.mRowCount+SizeConfig.getCellMargin()*BoardWidget.mRowCount);
		rightparams.weight = 1;
		rightparams.gravity = Gravity.CENTER;
		right.setLayoutParams(rightparams);
		// Horizontal padding of an eighth of the display width, e.g. 240 px at 1920, narrows the
		// MATCH_PARENT buttons; vertical padding is one cell height.
		right.setPadding(SizeConfig.getDisplayWidth()/8, SizeConfig.getCellHeight(), 
				SizeConfig.getDisplayWidth()/8, SizeConfig.getCellHeight());
		
		mLayout.addView(right);
		
		LinearLayout space1 = new LinearLayout(mContext);
		LinearLayout space2 = new LinearLayout(mContext);
		LinearLayout space3 = new LinearLayout(mContext);
		LinearLayout space4 = new LinearLayout(mContext);
		LinearLayout space5 = new LinearLayout(mContext);

		LinearLayout.LayoutParams spaceparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Spacers with weight 1 divide the column's spare height evenly between and around the
		// buttons, which carry no weight.
		spaceparams.weight = 1;
		spaceparams.gravity = Gravity.FILL;		
		space1.setLayoutParams(spaceparams);
		space2.setLayoutParams(spaceparams);
		space3.setLayoutParams(spaceparams);
		space4.setLayoutParams(spaceparams);
		space5.setLayoutParams(spaceparams);
		
		mBtnBack = new Button(mContext);
		mBtnBack.setText(R.string.btnBack);		
		mBtnBack.setTextSize(SizeConfig.getTextSize());
		mBtnBack.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnBack.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
		
		mBtnAuto = new Button(mContext);
		mBtnAuto.setText(R.string.btnAuto);		
		mBtnAuto.setTextSize(SizeConfig.getTextSize());
		mBtnAuto.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnAuto.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));

		mBtnStart = new Button(mContext);
		mBtnStart.setText(R.string.btnStart);		
		mBtnStart.setTextSize(SizeConfig.getTextSize());
		mBtnStart.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnStart.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
			
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonparams.gravity = Gravity.CENTER;
		buttonparams.setMargins(3, 0, 3, 0);
		
		mBtnBack.setLayoutParams(buttonparams);
		mBtnAuto.setLayoutParams(buttonparams);
		mBtnStart.setLayoutParams(buttonparams);
		
		// Child order gives the top-to-bottom order: Back, Auto, Start, each with a spacer before
		// it.
		right.addView(space1);
		right.addView(mBtnBack);
		right.addView(space2);
		right.addView(mBtnAuto);
		right.addView(space3);
		right.addView(mBtnStart);
		right.addView(space5);
	}
	
	/**
	 * An empty name makes the board show placeholder text painted in the background colour, so no
	 * name is visible. A null name throws NullPointerException from setLabel's isEmpty check.
	 */
	public void setPlayerName(String name)
	{
		mDesignBoardWidget.setLabel(name);
	}
	
}
