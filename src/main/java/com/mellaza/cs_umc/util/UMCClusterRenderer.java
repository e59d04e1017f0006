/*
 * Draws the map markers of a clustered item set. Every item shown as a single, unclustered marker
 * gets the same point-marker icon and its own snippet text. Grouped clusters keep the default look
 * that DefaultClusterRenderer gives them.
 */
package com.mellaza.cs_umc.util;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.mellaza.cs_umc.R;

public final class UMCClusterRenderer extends DefaultClusterRenderer<MapClusterItems>{


    private final Context mContext;

    public UMCClusterRenderer(final Context context, GoogleMap map, ClusterManager<MapClusterItems> clusterManager) {
        super(context, map, clusterManager);

        mContext = context;


    }

    /**
     * Runs for each item drawn as a marker of its own, before that marker is added. The icon and
     * snippet are the only options this class changes.
     */
    @Override
    protected void onBeforeClusterItemRendered(final MapClusterItems item, final MarkerOptions markerOptions) {
        // change the icon
        markerOptions
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker_point))
                .snippet(item.getSnippet()
                );
    }

}
