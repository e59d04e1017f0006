// Stand-in for Fabric's Kit (Fabric is a crash-reporting service): a part started once by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
