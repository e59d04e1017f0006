// Stand-in for the Google Maps SDK (a host this machine lacks).
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** Returned for a tile that has nothing to draw. */
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
