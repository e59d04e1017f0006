/*
 * Gson-mapped response holding a numeric code and two lists of Datum entries, one read from
 * data_ref_stations and one from data_stations.
 */
package com.mellaza.cs_umc.reviewresults.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationData {
    @SerializedName("code")
    private Long mCode;
    @SerializedName("data_ref_stations")
    private List<Datum> mDataRefStations;
    @SerializedName("data_stations")
    private List<Datum> mDataStations;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long mCode) {
        this.mCode = mCode;
    }

    public List<Datum> getDataStations() {
        return mDataStations;
    }

    public void setDataStations(List<Datum> mDataStations) {
        this.mDataStations = mDataStations;
    }

    public List<Datum> getDataRefStations() {
        return mDataRefStations;
    }

    public void setDataRefStations(List<Datum> mDataRefStations) {
        this.mDataRefStations = mDataRefStations;
    }



}
