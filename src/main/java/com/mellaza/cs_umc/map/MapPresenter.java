/*
 * Runs continuous high-accuracy location updates through the SmartLocation library. The first fix
 * that reports an accuracy below Constants.GPS_ACCURACY goes to the view's showLocation, and then
 * updates stop. start only calls startLocation. smartLocation is assigned only in startLocation,
 * so stopLocation throws NullPointerException if no start came first.
 */
package com.mellaza.cs_umc.map;

import android.content.Context;
import android.location.Location;

import com.mellaza.cs_umc.util.Constants;
import com.mellaza.cs_umc.util.L;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

/**
 * Map presenter
 */

public class MapPresenter implements MapContract.Presenter, OnLocationUpdatedListener {
    private final MapContract.View mView;
    private final Context mContext;
    private SmartLocation smartLocation;
    private LocationGooglePlayServicesProvider mProvider;

    /**
     * constructor
     */
    public MapPresenter(MapContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * Start location
     */
    @Override
    public void startLocation() {
        mProvider = new LocationGooglePlayServicesProvider();
        mProvider.setCheckLocationSettings(true);


        LocationAccuracy accuracy = LocationAccuracy.HIGH;
        // A distance of 0 with a 5000 ms interval asks for an update about every five seconds,
        // whether or not the device moves.
        LocationParams.Builder builder = new LocationParams.Builder()
                .setAccuracy(accuracy)
                .setDistance(0)
                .setInterval(5000);

        // Each start builds a new SmartLocation; they share one provider per context, so a start
        // replaces the updates of the one before and stopLocation stops them.
        smartLocation = new SmartLocation.Builder(mContext).logging(true).build();
        smartLocation.location().continuous()
                .config(builder.build())
                .start(this);
    }

    /**
     * Stop location
     */
    @Override
    public void stopLocation() {
        smartLocation.location().stop();
    }

    /**
     * Initialise location
     */
    @Override
    public void start() {
        startLocation();
    }

    @Override
    public void onLocationUpdated(Location location) {

        L.debug("Location", location.toString() + "   -- " + location.getAccuracy());
        // only accept fixes accurate enough, then stop updates
        if (location.hasAccuracy() && location.getAccuracy() < Constants.GPS_ACCURACY) {
            mView.showLocation(location);
            // Stopping right after the first accepted fix means the view gets at most one
            // showLocation per start.
            stopLocation();
        }
    }

    @Override
    public void setLocation(Location location) {

    }
}
