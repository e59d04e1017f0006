/*
 * Gson wrapper whose location_data array becomes a list of LocationDatum. The getter returns the
 * stored list itself, so changes through it change this object.
 */
package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestLocationData {

    @SerializedName("location_data")
    private List<LocationDatum> mLocationData;

    /**
     * @return The locationData
     */
    public List<LocationDatum> getLocationData() {
        return mLocationData;
    }

    /**
     * @param locationData The location_data
     */
    public void setLocationData(List<LocationDatum> locationData) {
        this.mLocationData = locationData;
    }
}
