// Stand-in for the Google Maps SDK (a host this machine lacks): a marker kept in its map's list and drawn by its MapView.
package com.google.android.gms.maps.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class Marker {
    private final List<Marker> mOwner;
    private final ViewGroup mMapView;
    private final String mTitle;
    private final String mSnippet;
    private final BitmapDescriptor mIcon;
    private LatLng mPosition;
    private Drawable mDrawable;

    public Marker(MarkerOptions options, List<Marker> owner, ViewGroup mapView) {
        mOwner = owner;
        mMapView = mapView;
        mPosition = options.position;
        mTitle = options.title;
        mSnippet = options.snippet;
        mIcon = options.icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMapView.invalidate();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void remove() {
        mOwner.remove(this);
        hideInfoWindow();
        mMapView.invalidate();
    }

    /** The map view shows a marker's info window as a child view tagged with the marker. */
    public void hideInfoWindow() {
        View window = mMapView.findViewWithTag(this);
        if (window != null) mMapView.removeView(window);
    }

    /** The icon with its bottom centre at (0, 0), or a small dot centred there when the marker has no icon. */
    public Drawable drawable() {
        if (mDrawable == null) {
            Drawable d = mIcon == null ? null : mIcon.toDrawable(mMapView.getContext());
            if (d == null) {
                d = new ShapeDrawable(new OvalShape());
                ((ShapeDrawable) d).getPaint().setColor(0xFFD32F2F);
                int r = Math.round(6 * mMapView.getResources().getDisplayMetrics().density);
                d.setBounds(-r, -r, r, r);
            } else {
                int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
                d.setBounds(-w / 2, -h, w - w / 2, 0);
            }
            mDrawable = d;
        }
        return mDrawable;
    }
}
