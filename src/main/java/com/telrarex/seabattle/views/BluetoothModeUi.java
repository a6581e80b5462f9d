/*
 * Builds a full-screen menu of three stacked buttons, new game, join game and back, sized from
 * SizeConfig. The constructor sets this container's size and padding, then adds the column that
 * makeLayout returns. The three buttons are public fields assigned during construction, and the
 * owner wires their click handlers through them.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class BluetoothModeUi extends LinearLayout
{
	private Context mContext = null;
	private LinearLayout mLinearLayout = null;
	
	public Button mBtnNewGame = null;
	public Button mBtnJoinGame = null;
	public Button mBtnBack = null;
	
	private ArrayAdapter<String> mArrayAdapter = null;

	public BluetoothModeUi(Context context) 
	{
		super(context);
		
		mContext = context;
		mLinearLayout = this;
		mLinearLayout.setOrientation(VERTICAL);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				SizeConfig.getDisplayWidth(),
				SizeConfig.getDisplayHeight()));
		int padding = SizeConfig.getViewPaddingX();
		mLinearLayout.setPadding(padding, padding, padding, padding);
		
		mArrayAdapter = new ArrayAdapter<String> (context, android.R.layout.simple_list_item_1);
		mLinearLayout.addView(makeLayout());
	}
	
	private LinearLayout makeLayout()
	{
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(VERTICAL);
		// The column wraps its width to its buttons and fills the parent's height; its weight and
		// centring are read by this vertical container.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutparams.weight = 1;
		layoutparams.gravity = Gravity.CENTER;
		linearLayout.setLayoutParams(layoutparams);
		
		// Buttons are added in display order: new game, join game, back.
		mBtnNewGame = new Button(mContext);
		mBtnNewGame.setText(R.string.btnCreateNewGame);		
		mBtnNewGame.setTextSize(SizeConfig.getTextSize());
		mBtnNewGame.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnNewGame.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));	
		linearLayout.addView(mBtnNewGame);

		mBtnJoinGame = new Button(mContext);
		mBtnJoinGame.setText(R.string.btnJoinTheGame);		
		mBtnJoinGame.setTextSize(SizeConfig.getTextSize());
		mBtnJoinGame.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnJoinGame.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));	
		linearLayout.addView(mBtnJoinGame);
		
		mBtnBack = new Button(mContext);
		mBtnBack.setText(R.string.btnBack);		
		mBtnBack.setTextSize(SizeConfig.getTextSize());
		mBtnBack.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnBack.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));	
		linearLayout.addView(mBtnBack);

		// One params object is set on all three buttons after they are added, replacing the
		// default params that addView gave them. Each button gets a top margin of a seventh of the
		// display height, e.g. 1080/7 gives 154 px above every button, which spaces the buttons
		// down the column.
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonparams.setMargins(0, SizeConfig.getDisplayHeight()/7, 0, 0);
		mBtnNewGame.setLayoutParams(buttonparams);
		mBtnJoinGame.setLayoutParams(buttonparams);
		mBtnBack.setLayoutParams(buttonparams);
		
		return linearLayout;
	}
}
