/*
 * Gson-mapped reply with a numeric code and a list of Datum entries; setData lets callers replace
 * the list after parsing.
 */
package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeatMapData {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private List<Datum> mData;

    public Long getCode() {
        return mCode;
    }

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        this.mData = data;
    }
}
