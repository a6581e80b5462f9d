/*
 * Builds a full-screen vertical panel with a bold title, a message and a row of two rating
 * buttons, rate later and rate now. Everything is created in the constructor. The title and
 * message views start with placeholder text. They and both buttons are public fields that the
 * owner fills in and attaches listeners to.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class GameFinishUi extends LinearLayout
{
	private Context mContext = null;
	private LinearLayout mLayout = null;
	
	public TextView mTitleView = null;
	public TextView mMessageView = null;
	
	public Button mBtnRateLater = null;
	public Button mBtnRateNow = null;

	public GameFinishUi(Context context)
	{
		super(context);
		
		mContext = context;
		mLayout = this;
		
        setOrientation(HORIZONTAL);
        mLayout.setBackgroundColor(Color.parseColor(mContext.getString(R.color.colorBackground)));
        // Side padding is a fifth of the display width on each side, e.g. 1920 px leaves 384 px on
        // either side and 1152 px for the content.
        int padding = SizeConfig.getDisplayWidth()/5;
        mLayout.setPadding(padding, 0, padding, 0);
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                SizeConfig.getDisplayWidth(), 
                SizeConfig.getDisplayHeight());
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mLayout.setLayoutParams(layoutParams);
        // This later call is the orientation that takes effect, stacking the children vertically.
        mLayout.setOrientation(VERTICAL);
        
        mTitleView = new TextView(mContext);
        mMessageView = new TextView(mContext);

        LinearLayout.LayoutParams defaultparams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        // Title, message and button row each carry weight 1, so they share the panel's spare
        // height equally.
        defaultparams.weight = 1;
        defaultparams.gravity = Gravity.CENTER_HORIZONTAL;
        mTitleView.setLayoutParams(defaultparams);
        
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.weight = 1;
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        mMessageView.setLayoutParams(messageParams);
        
        mLayout.addView(mTitleView);
        mLayout.addView(mMessageView);
		
		mTitleView.setText("Title");
		mTitleView.setTypeface(mTitleView.getTypeface(), Typeface.BOLD);
		mTitleView.setTextSize(SizeConfig.getMsgTextSize());
		
		mMessageView.setText("Message");
		mMessageView.setTextSize(SizeConfig.getMsgTextSize());

		LinearLayout linear = new LinearLayout(mContext);
		// The button row reuses the title's params object, so a later change to it affects both.
		// The row keeps LinearLayout's default horizontal orientation.
		linear.setLayoutParams(defaultparams);
		mBtnRateLater = new Button(mContext);
		mBtnRateLater.setText(R.string.rateLater);
		mBtnRateLater.setTextSize(SizeConfig.getBtnTextSize());
		mBtnRateLater.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnRateLater.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));

		mBtnRateNow = new Button(mContext);
		mBtnRateNow.setText(R.string.rateNow);
		mBtnRateNow.setTextSize(SizeConfig.getBtnTextSize());
		mBtnRateNow.setBackgroundResource(R.drawable.button_bg_rounded_corners);
		mBtnRateNow.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));

		LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both buttons share one params object with weight 1, so they split the row's spare width
		// equally and get the same right margin.
		buttonparams.weight = 1;
		buttonparams.gravity = Gravity.CENTER;
		buttonparams.setMargins(0,0, 30, 0);

		mBtnRateLater.setLayoutParams(buttonparams);
		mBtnRateNow.setLayoutParams(buttonparams);

		linear.addView(mBtnRateLater);
		linear.addView(mBtnRateNow);
		mLayout.addView(linear);
	}
	
	
}
