/*
 * Builds a narrow vertical toolbar with undo, sound and direction image buttons stacked top to
 * bottom. The sound button toggles the global Audio.soundEnabled flag and its own icon, while the
 * undo button is left for outside code to wire. Other code sets and reads the direction flag
 * through setDirect and direct, and only its arrow icon is drawn here.
 */
package com.telrarex.seabattle.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.SizeConfig;
import com.telrarex.seabattle.audio.Audio;

public class VerticalToolBarWidget extends LinearLayout {

    public ImageButton mCancelButton = null;
    public ImageButton mVolumeButton = null;
    private ImageButton mDirectButton = null;
    /**
     * Starts true, matching the green arrow the direction button is given at construction.
     */
    private boolean mDirect = true;

    public VerticalToolBarWidget(Context context) {
        super(context);
        makeMenu();
    }

    private void makeMenu() {
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(Color.parseColor(this.getContext().getString(R.color.colorBackground)));
        // A fixed menu width with zero weight means the toolbar never grows into spare width; its
        // height fills the parent.
        LayoutParams layoutParams = new LayoutParams(SizeConfig.getMenuWidth(), LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0;
        layoutParams.gravity = Gravity.FILL;
        setLayoutParams(layoutParams);

        mCancelButton = new ImageButton(this.getContext());
        mVolumeButton = new ImageButton(this.getContext());
        mDirectButton = new ImageButton(this.getContext());

        mCancelButton.setBackground(null);
        mCancelButton.setImageResource(R.drawable.undo);
        mCancelButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mVolumeButton.setBackground(null);
        // The button's selected state is seeded from the current sound flag, so the listener's
        // toggle starts from the real setting.
        if (Audio.soundEnabled) {
            mVolumeButton.setImageResource(R.drawable.volumeon);
            mVolumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mVolumeButton.setSelected(true);
        } else {
            mVolumeButton.setImageResource(R.drawable.volumeoff);
            mVolumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mVolumeButton.setSelected(false);
        }

        mDirectButton.setBackground(null);
        mDirectButton.setImageResource(R.drawable.greenarrowtr);
        mDirectButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Each button has weight 1 in the vertical layout, so the three share the toolbar height
        // evenly and are centred horizontally. One params object is shared by all three buttons.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.weight = 1f;
        layoutParams1.gravity = Gravity.CENTER;

        mCancelButton.setLayoutParams(layoutParams1);
        mVolumeButton.setLayoutParams(layoutParams1);
        mDirectButton.setLayoutParams(layoutParams1);

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the volume button is given this listener, so this check always passes here.
                // The cancel button is public so that other code can attach its own handler.
                if (mVolumeButton == view) {

                    // The selection is flipped first and then decides both the global flag and the
                    // icon, so the two always change together.
                    mVolumeButton.setSelected(!mVolumeButton.isSelected());
                    if (mVolumeButton.isSelected()) {
                        Audio.soundEnabled = true;
                        mVolumeButton.setImageResource(R.drawable.volumeon);
                    } else {
                        Audio.soundEnabled = false;
                        mVolumeButton.setImageResource(R.drawable.volumeoff);
                    }
                }
            }
        };

        mVolumeButton.setOnClickListener(onClickListener);
        addView(mCancelButton);
        addView(mVolumeButton);
        addView(mDirectButton);
    }

    /**
     * Stores the flag and shows the green arrow for true and the red one for false. No listener is
     * notified.
     */
    public void setDirect(boolean direct) {
        mDirect = direct;
        if (direct == true) mDirectButton.setImageResource(R.drawable.greenarrowtr);
        else mDirectButton.setImageResource(R.drawable.redarrowtr);
    }

    public boolean direct() {
        return mDirect;
    }
}
