/*
 * Top-level Gson response wrapper pairing a numeric code with one Data body read from the data
 * key.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

public class StationSummaryData extends GenericEntity{

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;


    public Long getCode() {
        return mCode;
    }

    public void setCode(Long mCode) {
        this.mCode = mCode;
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

}
