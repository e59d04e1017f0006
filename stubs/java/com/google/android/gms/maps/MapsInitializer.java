// Stand-in for the Google Maps SDK (a host this machine lacks).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** The plain stand-in's factories need no Play services set-up, so there is nothing to prepare. */
    public static void initialize(Context context) {
    }
}
