// Stand-in for Fabric (a crash-reporting service): the first with() keeps and starts its kits; later calls reuse them.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    private static Fabric sInstance;
    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) { mKits = kits; }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(Arrays.asList(kits));
            for (Kit kit : kits) kit.onStart(context.getApplicationContext());
        }
        return sInstance;
    }
}
