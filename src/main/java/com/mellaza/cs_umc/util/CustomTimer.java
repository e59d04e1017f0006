package com.mellaza.cs_umc.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Counts seconds on the main thread from creation: onTick each second, onTimeout at the end, with
 * an optional progress bar following it; stop() cancels.
 */
public class CustomTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar mProgressBar;
    private final int mTimeout;
    private final CustomTimerCallback mCallback;
    private int mTick;

    private final Runnable mTickTask = new Runnable() {
        @Override
        public void run() {
            mTick++;
            if (mProgressBar != null) mProgressBar.setProgress(mTick);
            if (mTick < mTimeout) {
                mCallback.onTick(mTick);
                mHandler.postDelayed(this, 1000);
            } else {
                mCallback.onTimeout();
            }
        }
    };

    public CustomTimer(ProgressBar progressBar, int timeout, CustomTimerCallback callback) {
        mProgressBar = progressBar;
        mTimeout = timeout;
        mCallback = callback;
        if (progressBar != null) progressBar.setMax(timeout);
        mHandler.postDelayed(mTickTask, 1000);
    }

    public void stop() {
        mHandler.removeCallbacks(mTickTask);
    }
}
