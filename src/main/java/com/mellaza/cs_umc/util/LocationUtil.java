package com.mellaza.cs_umc.util;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mellaza.cs_umc.heatmap.domain.Datum;

import java.util.List;

/**
 * utility class for calculating location related stuff.
 */
public class LocationUtil {

    /**
     * Distance between 2 points.
     *
     * @param x1 point 1 latitude
     * @param y1 point 1 longitude
     * @param x2 point 2 latitude
     * @param y2 point 2 longitude
     * @return distance between the points
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        // Spherical law of cosines gives the central angle in degrees. Times 60 nautical miles per
        // degree, times 1.1515 miles per nautical mile, times 1000. One degree of latitude apart
        // gives 60 * 1.1515 * 1000 = 69090. Rounding can lift the cosine just above 1 for the same
        // point, so it is capped there.
        return radians2deg(
                Math.acos(Math.min(1.0,
                        (Math.sin(deg2rad(x1)) * Math.sin(deg2rad(x2))) + (Math.cos(
                                deg2rad(x1)) * Math.cos(deg2rad(x2)) * Math.cos(
                                deg2rad(y1 - y2)))))) * 60 * 1.1515 * 1000;
    }

    /**
     * Degree in Radian.
     *
     * @param degree degree input
     * @return return value is in radian
     */
    private static double deg2rad(double degree) {
        return (degree * Math.PI / 180.0);
    }

    /**
     * Radian in degree.
     *
     * @param radian radian input
     * @return return value in degree
     */
    private static double radians2deg(double radian) {
        return (radian * 180.0 / Math.PI);
    }

    /**
     * Fix zoom level.
     *
     * @param data data list
     * @param map  google map
     */
    public static void fixZoom(List<Datum> data, GoogleMap map) {
        // The check is needed because LatLngBounds.Builder.build() throws when no point was
        // included. A null or empty list leaves the camera unchanged.
        if (data != null && data.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Datum location : data) {
                builder.include(
                        new LatLng(location.getLatitude(), location.getLongitude()));
            }
            // padding of 50 around points
            LatLngBounds bounds = builder.build();
            // The padding is in pixels, and this camera update needs the map view to have been
            // laid out.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }
}
