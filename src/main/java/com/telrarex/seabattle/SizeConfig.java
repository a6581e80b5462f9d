package com.telrarex.seabattle;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels (text sizes in sp) worked out once from the display, for the landscape screen:
 * two boards of 11 by 11 cells with their margins and labels and the toolbar between them fit the
 * width inside the padding, and a board with its label fits the height.
 */
public class SizeConfig {
    private static int mDisplayWidth;
    private static int mDisplayHeight;
    private static int mViewPaddingX;
    private static int mMenuWidth;
    private static int mCellSize;
    private static int mCellMargin;
    private static int mBoardMargin;
    private static float mTextSize;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The app runs landscape, so the longer side is the width.
        mDisplayWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        mDisplayHeight = Math.min(metrics.widthPixels, metrics.heightPixels);

        mViewPaddingX = mDisplayWidth / 60;
        mMenuWidth = mDisplayWidth / 10;
        mCellMargin = Math.max(1, mDisplayHeight / 400);
        mBoardMargin = Math.max(2, mDisplayHeight / 150);

        // A board is 11 cells, 9 cell margins and 2 board margins across and down; its label
        // takes about one more cell of height.
        int boardMargins = 9 * mCellMargin + 2 * mBoardMargin;
        int cellByWidth = (mDisplayWidth - 2 * mViewPaddingX - mMenuWidth - 2 * boardMargins) / 22;
        int cellByHeight = (mDisplayHeight - boardMargins) / 12;
        mCellSize = Math.min(cellByWidth, cellByHeight);

        // Text half a cell high, in sp
        mTextSize = mCellSize * 0.5f / metrics.scaledDensity;
    }

    public static int getDisplayWidth() {
        return mDisplayWidth;
    }

    public static int getDisplayHeight() {
        return mDisplayHeight;
    }

    public static int getViewPaddingX() {
        return mViewPaddingX;
    }

    public static int getMenuWidth() {
        return mMenuWidth;
    }

    public static int getCellWidth() {
        return mCellSize;
    }

    public static int getCellHeight() {
        return mCellSize;
    }

    public static int getCellMargin() {
        return mCellMargin;
    }

    public static int getBoardMargin() {
        return mBoardMargin;
    }

    public static float getTextSize() {
        return mTextSize;
    }

    public static float getBtnTextSize() {
        return mTextSize * 1.2f;
    }

    public static float getMsgTextSize() {
        return mTextSize * 1.4f;
    }
}
