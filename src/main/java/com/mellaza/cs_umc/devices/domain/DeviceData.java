/*
 * Serializable record of a device id and its latitude and longitude, all kept as strings, plus an
 * environment id assigned after construction.
 */
package com.mellaza.cs_umc.devices.domain;

import java.io.Serializable;

public class DeviceData implements Serializable {
    private final String mDeviceId;
    private final String mLat;
    private final String mLon;
    /**
     * The constructor does not set this, so it reads 0 until setEnvId is called.
     */
    private long mEnvId;

    public DeviceData(String deviceId, String lat, String lon) {
        mDeviceId = deviceId;
        mLat = lat;
        mLon = lon;
    }

    public String getDeviceId() { return mDeviceId; }

    public String getLat() { return mLat; }

    public String getLon() { return mLon; }

    public long getEnvId() { return mEnvId; }

    public void setEnvId(long envId) {
        mEnvId = envId;
    }
}
