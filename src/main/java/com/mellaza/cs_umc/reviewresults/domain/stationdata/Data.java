/*
 * Gson-mapped payload body holding two independent lists: flat device readings from device_data
 * and grouped station readings from station_data. The station list nests as StationDatum, then
 * SubStationData, then DataObj rows.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

import java.util.List;

public class Data extends GenericEntity {

    @SerializedName("device_data")
    private List<DeviceData> mDeviceData;
    @SerializedName("station_data")
    private List<StationDatum> mStationData;

    public List<DeviceData> getDeviceData() {
        return mDeviceData;
    }

    public void setDeviceData(List<DeviceData> mDeviceData) {
        this.mDeviceData = mDeviceData;
    }

    public List<StationDatum> getStationData() {
        return mStationData;
    }

    public void setStationData(List<StationDatum> mStationData) {
        this.mStationData = mStationData;
    }



}
