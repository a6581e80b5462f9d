/*
 * Builds the mode selection screen: a full-display vertical layout that holds one inner column of
 * three styled buttons for the Android, two-player and Bluetooth modes. The buttons are public so
 * the owning page can attach click handlers. This class sets only their look and placement.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;

public class ModeUi extends LinearLayout {

    private Context mContext = null;
    private LinearLayout mLayout = null;

    public Button mBtnAndroid = null;
    public Button mBtn2Player = null;
    public Button mBtnBluetooth = null;

    public ModeUi(Context context) {
        super(context);

        mContext = context;
        mLayout = this;

        makeLayout();
    }

    private void makeLayout() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(SizeConfig.getDisplayWidth(), SizeConfig.getDisplayHeight());
        mLayout.setLayoutParams(params);
        int padding = SizeConfig.getViewPaddingX();
        mLayout.setPadding(padding, padding, padding, padding);

        // All three buttons get the same text size, rounded background and grid colour; only their
        // labels differ.
        mBtnAndroid = new Button(mContext);
        mBtnAndroid.setText(R.string.btnAndroid);
        mBtnAndroid.setTextSize(SizeConfig.getTextSize());
        mBtnAndroid.setBackgroundResource(R.drawable.button_bg_rounded_corners);
        mBtnAndroid.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
        mBtn2Player = new Button(mContext);
        mBtn2Player.setText(R.string.btn2Player);
        mBtn2Player.setTextSize(SizeConfig.getTextSize());
        mBtn2Player.setBackgroundResource(R.drawable.button_bg_rounded_corners);
        mBtn2Player.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));
        mBtnBluetooth = new Button(mContext);
        mBtnBluetooth.setText(R.string.btnBluetooth);
        mBtnBluetooth.setTextSize(SizeConfig.getTextSize());
        mBtnBluetooth.setBackgroundResource(R.drawable.button_bg_rounded_corners);
        mBtnBluetooth.setTextColor(Color.parseColor(mContext.getString(R.color.colorGrid)));

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The vertical outer layout uses centre gravity to place this wrap-content column in the
        // middle horizontally. Its match-parent height fills the outer layout.
        LinearLayout.LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        btnLayoutParams.weight = 1.0f;
        btnLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(btnLayoutParams);
        linearLayout.setBackgroundColor(Color.parseColor(mContext.getString(R.color.colorBackground)));

        // One params object is shared by the three buttons, so a change to it changes all of them.
        // Each button spans the column width and sits below a top margin of one seventh of the
        // display height. For example, a 700 px display gives each button a 100 px gap above it.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, SizeConfig.getDisplayHeight() / 7, 0, 0);
        mBtnAndroid.setLayoutParams(layoutParams);
        mBtn2Player.setLayoutParams(layoutParams);
        mBtnBluetooth.setLayoutParams(layoutParams);
        linearLayout.addView(mBtnAndroid);
        linearLayout.addView(mBtn2Player);
        linearLayout.addView(mBtnBluetooth);

        mLayout.addView(linearLayout);
    }
}
