// Stand-in for Fabric (a crash-reporting service): the first with() starts its kits; later calls reuse it.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Fabric sInstance;

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
            for (Kit kit : kits) kit.onStart(context.getApplicationContext());
        }
        return sInstance;
    }
}
