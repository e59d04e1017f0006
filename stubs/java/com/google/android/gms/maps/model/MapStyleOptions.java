// Stand-in for the Google Maps SDK (a host this machine lacks): a map style, which the plain drawing does not use.
package com.google.android.gms.maps.model;

import android.content.Context;

public final class MapStyleOptions {

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        return new MapStyleOptions();
    }
}
