// Stand-in for the Google Maps SDK (a host this machine lacks): a tile layer that asks its provider once per tile and keeps the decoded image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

public final class TileOverlay {
    private final TileProvider mProvider;
    private final Map<String, Bitmap> mCache = new HashMap<>();

    public TileOverlay(TileProvider provider) {
        mProvider = provider;
    }

    /** The tile's image, or null where the provider has none (NO_TILE) or none yet (null, asked again later). */
    public Bitmap tileBitmap(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        if (mCache.containsKey(key)) return mCache.get(key);
        Tile tile = mProvider.getTile(x, y, zoom);
        if (tile == null) return null;
        Bitmap bitmap = tile.data == null ? null
                : BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        mCache.put(key, bitmap);
        return bitmap;
    }
}
