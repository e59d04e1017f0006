// Stand-in for SmartLocation (not served here): location updates straight from LocationManager's GPS/network providers.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {
    /** The updates running for each context: like the library's one provider per context, shared by its SmartLocations. */
    private static final Map<Context, LocationListener> ACTIVE = new WeakHashMap<>();
    private final Context mContext;
    private final boolean mLogging;

    private SmartLocation(Context context, boolean logging) {
        mContext = context;
        mLogging = logging;
    }

    public static SmartLocation with(Context context) { return new Builder(context).build(); }

    public LocationControl location() { return new LocationControl(); }

    public static class Builder {
        private final Context mContext;
        private boolean mLogging;

        public Builder(Context context) { mContext = context; }

        public Builder logging(boolean logging) { mLogging = logging; return this; }

        public SmartLocation build() { return new SmartLocation(mContext, mLogging); }
    }

    public class LocationControl {
        private LocationParams mParams = new LocationParams.Builder().build();
        private boolean mOneFix;

        public LocationControl config(LocationParams params) { mParams = params; return this; }

        public LocationControl oneFix() { mOneFix = true; return this; }

        public LocationControl continuous() { mOneFix = false; return this; }

        /** Listens on the network provider (and GPS for HIGH accuracy); a one-fix request stops after the first location. */
        public void start(final OnLocationUpdatedListener listener) {
            stop();
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            final LocationListener active = new LocationListener() {
                @Override public void onLocationChanged(Location location) {
                    if (mLogging) Log.d("SmartLocation", "location " + location);
                    if (mOneFix) stop();
                    listener.onLocationUpdated(location);
                }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
                @Override public void onProviderEnabled(String provider) { }
                @Override public void onProviderDisabled(String provider) { }
            };
            // Only platform LocationManager providers are asked here, whereas the library's
            // default provider uses Google Play Services location, with LocationManager as a
            // fallback.
            for (String p : mParams.getAccuracy() == LocationAccuracy.HIGH
                    ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER} : new String[]{LocationManager.NETWORK_PROVIDER})
                if (lm.getAllProviders().contains(p)) lm.requestLocationUpdates(p, mParams.getInterval(), mParams.getDistance(), active);
            ACTIVE.put(mContext, active);
            if (mLogging) Log.d("SmartLocation", "started " + (mOneFix ? "one fix" : "continuous") + " " + mParams.getAccuracy());
        }

        public void stop() {
            LocationListener active = ACTIVE.remove(mContext);
            if (active == null) return;
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(active);
            if (mLogging) Log.d("SmartLocation", "stopped");
        }
    }
}
