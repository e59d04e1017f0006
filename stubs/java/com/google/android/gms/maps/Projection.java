// Stand-in for the Google Maps SDK (a host this machine lacks): Web-Mercator mapping of one camera position and view size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double mScale;
    private final double[] mCentre;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height, float density) {
        mScale = worldSize(camera.zoom, density);
        mCentre = world(camera.target, mScale);
        mWidth = width;
        mHeight = height;
    }

    /** Pixel width of the whole world at a zoom level (256 dp at zoom 0, doubling per level). */
    static double worldSize(double zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Pixel position of a point in a world of the given size, (0, 0) at 180°W, 85°N. */
    static double[] world(LatLng p, double scale) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{(p.longitude / 360 + 0.5) * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }

    static LatLng latLng(double x, double y, double scale) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale)))), (x / scale - 0.5) * 360);
    }

    /** Top-left screen corner in world pixels. */
    double[] origin() {
        return new double[]{mCentre[0] - mWidth / 2.0, mCentre[1] - mHeight / 2.0};
    }

    public Point toScreenLocation(LatLng location) {
        double[] w = world(location, mScale), o = origin();
        double dx = w[0] - o[0];
        // Take the copy of the world nearest the view's centre.
        dx -= Math.round((dx - mWidth / 2.0) / mScale) * mScale;
        return new Point((int) Math.round(dx), (int) Math.round(w[1] - o[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] o = origin();
        return latLng(o[0] + point.x, o[1] + point.y, mScale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, mHeight)),
                fromScreenLocation(new Point(mWidth, 0))));
    }
}
