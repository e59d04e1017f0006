// Stand-in for Fabric (a crash-reporting service): with() does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
