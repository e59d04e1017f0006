/*
 * Groups the sub-station reading lists under one state name, mapped by Gson from the stateName and
 * subStations keys.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

import java.util.List;

public class StationDatum extends GenericEntity{



    @SerializedName("stateName")
    private String mStateName;
    @SerializedName("subStations")
    private List<SubStationData> mSubStationData;



    public String getStateName() {
        return mStateName;
    }

    public void setStateName(String mStateName) {
        this.mStateName = mStateName;
    }

    public List<SubStationData> getSubStations() {
        return mSubStationData;
    }

    public void setSubStations(List<SubStationData> mSubStationData) {
        this.mSubStationData = mSubStationData;
    }

}
