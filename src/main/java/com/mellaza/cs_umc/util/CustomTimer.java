package com.mellaza.cs_umc.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Counts seconds on the main thread from creation: onTick each second, onTimeout at the end;
 * stop() cancels. Its callers pass no progress bar.
 */
public class CustomTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTimeout;
    private final CustomTimerCallback mCallback;
    private int mTick;

    private final Runnable mTickTask = new Runnable() {
        @Override
        public void run() {
            mTick++;
            if (mTick < mTimeout) {
                mCallback.onTick(mTick);
                mHandler.postDelayed(this, 1000);
            } else {
                mCallback.onTimeout();
            }
        }
    };

    public CustomTimer(ProgressBar progressBar, int timeout, CustomTimerCallback callback) {
        mTimeout = timeout;
        mCallback = callback;
        mHandler.postDelayed(mTickTask, 1000);
    }

    public void stop() {
        mHandler.removeCallbacks(mTickTask);
    }
}
