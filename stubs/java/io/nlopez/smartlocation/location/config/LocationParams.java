// Stand-in for SmartLocation's request parameters (the library is not served here).
package io.nlopez.smartlocation.location.config;

public final class LocationParams {
    private final LocationAccuracy mAccuracy;
    private final float mDistance;
    private final long mInterval;

    private LocationParams(LocationAccuracy accuracy, float distance, long interval) {
        mAccuracy = accuracy;
        mDistance = distance;
        mInterval = interval;
    }

    public LocationAccuracy getAccuracy() { return mAccuracy; }

    public float getDistance() { return mDistance; }

    public long getInterval() { return mInterval; }

    /**
     * There are no NAVIGATION, BEST_EFFORT or LAZY presets here, unlike the library; these builder
     * defaults equal its BEST_EFFORT.
     */
    public static final class Builder {
        private LocationAccuracy mAccuracy = LocationAccuracy.MEDIUM;
        private float mDistance = 150;
        private long mInterval = 2500;

        public Builder setAccuracy(LocationAccuracy accuracy) { mAccuracy = accuracy; return this; }

        public Builder setDistance(float distance) { mDistance = distance; return this; }

        public Builder setInterval(long interval) { mInterval = interval; return this; }

        public LocationParams build() { return new LocationParams(mAccuracy, mDistance, mInterval); }
    }
}
