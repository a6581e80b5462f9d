/*
 * Builds a full-screen view with a device list in the middle and Update and Back buttons in a
 * right-hand column, all sized from SizeConfig. The constructor creates the string adapter first.
 * makeLayout then builds a horizontal row of an empty left column, the ListView and the button
 * column, and nests that row inside this vertical container. The list view and both buttons are
 * public fields assigned during construction, so the owner attaches handlers through them. The
 * adapter is private and is reachable only through mListView.getAdapter().
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class BluetoothDeviceListUi extends LinearLayout
{
	/**
	 * mLinearLayout is simply this; it and mContext are kept so makeLayout can create and size
	 * child views.
	 */
	private Context mContext = null;
	private LinearLayout mLinearLayout = null;
	
	public Button mBtnUpdate = null;
	public Button mBtnBack = null;
	public ListView mListView = null;
	
	private ArrayAdapter<String> mArrayAdapter = null;

	public BluetoothDeviceListUi(Context context) 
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
		
		// The adapter must exist before makeLayout runs, because makeLayout clears it and binds it
		// to the list; reversing the order would throw NullPointerException.
		mArrayAdapter = new ArrayAdapter<String> (context, android.R.layout.simple_list_item_1);
		mLinearLayout.addView(makeLayout());
	}
	
	private LinearLayout makeLayout()
	{
		LinearLayout linearLayout = new LinearLayout(mContext);
		
		linearLayout.setOrientation(HORIZONTAL);
		int padding = SizeConfig.getViewPaddingX();
		// Top and bottom padding are each a tenth of the display height, e.g. 1080 px gives 108 px
		// above and below the three columns.
		linearLayout.setPadding(0, SizeConfig.getDisplayHeight()/10, 0, SizeConfig.getDisplayHeight()/10);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				SizeConfig.getDisplayWidth(), SizeConfig.getDisplayHeight()));
		
		LinearLayout left = new LinearLayout(mContext);
		left.setOrientation(VERTICAL);
		LinearLayout.LayoutParams leftparams = new LinearLayout.LayoutParams(
				SizeConfig.getMenuWidth(),
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both side columns carry weight 1 and the list none, so the side columns share the row's
		// leftover width equally while the list keeps half the display width between them.
		leftparams.weight = 1;
		leftparams.gravity = Gravity.CENTER;
		left.setLayoutParams(leftparams);
		linearLayout.addView(left);	
		
		mListView = new ListView(mContext);
		LinearLayout.LayoutParams listviewParams = new LinearLayout.LayoutParams(
				SizeConfig.getDisplayWidth()/2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(listviewParams);
		linearLayout.addView(mListView);
		
		mArrayAdapter.clear();
		mListView.setAdapter(mArrayAdapter);
		
		LinearLayout right = new LinearLayout(mContext);
		right.setOrientation(VERTICAL);
		
		// Width is half of what the menu column leaves, minus padding: display 1920, menu 200 and
		// padding 20 give (1920-200)/2-20 = 840. Height is mRowCount rows of cell height plus cell
		// margin, e.g. 11*(60+2) = 682.
		LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(
				(SizeConfig.getDisplayWidth()-SizeConfig.getMenuWidth())/2-padding,
				SizeConfig.getCellHeight()*BoardWidget.mRowCount+SizeConfig.getCellMargin()*BoardWidget.mRowCount);
		rightparams.weight = 1;
		rightparams.gravity = Gravity.CENTER;
		right.setLayoutParams(rightparams);
		right.setPadding(SizeConfig.getDisplayWidth()/10, SizeConfig.getCellHeight(), 
				SizeConfig.getDisplayWidth()/10, SizeConfig.getCellHeight());
		linearLayout.addView(right);

		LinearLayout space1 = new LinearLayout(mContext);
		LinearLayout space2 = new LinearLayout(mContext);
		LinearLayout space3 = new LinearLayout(mContext);
		
		LinearLayout.LayoutParams spaceparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each spacer has weight 1 and the buttons have none, so the three spacers divide the
		// column's spare height equally around the two buttons.
		spaceparams.weight = 1;
		spaceparams.gravity = Gravity.FILL;		
		space1.setLayoutParams(spaceparams);
		space2.setLayoutParams(spaceparams);
		space3.setLayoutParams(spaceparams);
		
		mBtnUpdate = new Button(mContext);
		mBtnUpdate.setText(R.string.btnUpdate);		
		mBtnUpdate.setTextSize(SizeConfig.getTextSize());
		mBtnUpdate.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		// Color.parseColor needs the colour resource's text to be a #RRGGBB or #AARRGGBB string;
		// anything else throws IllegalArgumentException.
		mBtnUpdate.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
		
		mBtnBack = new Button(mContext);
		mBtnBack.setText(R.string.btnBack);		
		mBtnBack.setTextSize(SizeConfig.getTextSize());
		mBtnBack.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnBack.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
		
		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonparams.gravity = Gravity.CENTER;
		// Both buttons share this one params object, so a later change to it affects both.
		buttonparams.setMargins(3, 0, 3, 0);
		mBtnUpdate.setLayoutParams(buttonparams);
		mBtnBack.setLayoutParams(buttonparams);
		
		// Child order fixes the top-to-bottom order: spacer, Update, spacer, Back, spacer.
		right.addView(space1);
		right.addView(mBtnUpdate);
		right.addView(space2);
		right.addView(mBtnBack);
		right.addView(space3);
		
		return linearLayout;
	}
}
