package com.mellaza.cs_umc.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Map cluster item carrying temperature, humidity and creation date.
 */
public class MapClusterItems implements ClusterItem {

    /**
     * All fields are final, so an item never moves once handed to the clusterer.
     */
    private final LatLng mPosition;
    private final String mTitle;
    private final String mCreatedAt;
    private final double mTemp;
    private final double mHumidity;

    /**
     * Instantiates a new Map cluster items.
     *
     * @param position  the position
     * @param title     the title
     * @param temp      the temp
     * @param humidity  the humidity
     * @param createdAt the created at
     */
    public MapClusterItems(LatLng position, String title, double temp, double humidity,
                    String createdAt) {
        mPosition = position;
        mTitle = title;
        mTemp = temp;
        mHumidity = humidity;
        mCreatedAt = createdAt;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }


    @Override
    public String getTitle() {
        return mTitle;
    }


    @Override
    public String getSnippet() {
        // Packs temperature, humidity and formatted date separated by '#', for example
        // "21.5#40.0#" followed by the date. Anything splitting the snippet depends on this order.
        return mTemp + "#" + mHumidity + "#" + StringUtils.getMapFormatDate(mCreatedAt);
    }
}
