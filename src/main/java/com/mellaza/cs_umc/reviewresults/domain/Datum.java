/*
 * Gson-mapped record for one station entry, carrying the name, numeric id and sub-station names
 * read from the JSON keys named in the annotations; setters let code build or alter entries by
 * hand.
 */
package com.mellaza.cs_umc.reviewresults.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("stationName")
    private String mStation;
    @SerializedName("stationId")
    private int mStationId = 0;
    @SerializedName("subStations")
    private List<String> mSubStations;

    /**
     * Carries no SerializedName and no accessor here.
     */
    private boolean isSelected = false;

    public String getStation() {
        return mStation;
    }

    public void setStation(String mStation) {
        this.mStation = mStation;
    }

    public int getStationId() {
        return mStationId;
    }

    public void setStationId(int mStationId) {
        this.mStationId = mStationId;
    }

    public List<String> getSubStations() {
        return mSubStations;
    }

    public void setSubStations(List<String> mSubStations) {
        this.mSubStations = mSubStations;
    }

}
