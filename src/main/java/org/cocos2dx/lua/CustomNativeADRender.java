/*
 * Gives the native ad container a stroke border, padded inward, and steps the stroke through four
 * colours on a main-looper timer. The constructor fixes the width, setBorderStyle applies it, and
 * startColorTimer and closeColorTimer run and stop the cycle. All three share one GradientDrawable
 * and one colour index.
 */
package org.cocos2dx.lua;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Draws a border around the native ad container and, while the ad is exposed, changes the
 * border's colour every 500 ms on the main looper.
 */
class CustomNativeADRender {
    private static final int[] mBorderColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN};
    private ViewGroup mAdView;
    private GradientDrawable mBorder = new GradientDrawable();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mBorderWidth;
    private int mColorIndex = 0;

    private Runnable mColorRunnable = new Runnable() {
        @Override
        public void run() {
            // After CYAN it wraps back to RED: index 3 + 1 = 4, and 4 % 4 = 0.
            mColorIndex = (mColorIndex + 1) % mBorderColors.length;
            mBorder.setStroke(mBorderWidth, mBorderColors[mColorIndex]);
            // The runnable reposts itself, so the cycle runs until closeColorTimer removes it.
            mHandler.postDelayed(this, 500);
        }
    };

    CustomNativeADRender(ViewGroup adView, Point screenSize) {
        mAdView = adView;
        // A 1080 px wide screen gives a 6 px border, never less than 2 px.
        mBorderWidth = Math.max(2, screenSize.x / 180);
    }

    /**
     * The padding keeps the ad inside the border.
     */
    void setBorderStyle() {
        mBorder.setStroke(mBorderWidth, mBorderColors[mColorIndex]);
        mAdView.setBackground(mBorder);
        mAdView.setPadding(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
    }

    void startColorTimer() {
        // Removing first stops repeated starts from queueing two runnables, which would step the
        // colours twice as often.
        mHandler.removeCallbacks(mColorRunnable);
        mHandler.postDelayed(mColorRunnable, 500);
    }

    void closeColorTimer() {
        // The index is kept, so a restart carries on from the last colour.
        mHandler.removeCallbacks(mColorRunnable);
    }
}
