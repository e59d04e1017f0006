/*
 * One named sub-station and its list of reading rows, mapped by Gson from the subStationName and
 * data keys.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

import java.util.List;

public class SubStationData extends GenericEntity{

    @SerializedName("data")
    private List<DataObj> mData;
    @SerializedName("subStationName")
    private String mSubStationName;

    public List<DataObj> getData() {
        return mData;
    }

    public void setData(List<DataObj> mData) {
        this.mData = mData;
    }

    public String getSubStationName() {
        return mSubStationName;
    }

    public void setSubStationName(String mSubStationName) {
        this.mSubStationName = mSubStationName;
    }

}
