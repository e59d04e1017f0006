// Stand-in for Crashlytics (a crash-reporting service): an uncaught exception is logged with android.util.Log, then handled as before.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override public void uncaughtException(Thread t, Throwable e) {
                Log.e("Crashlytics", "crash in " + t.getName() + " (" + context.getPackageName() + ")", e);
                if (previous != null) previous.uncaughtException(t, e);
            }
        });
        Log.d("Crashlytics", "started");
    }
}
