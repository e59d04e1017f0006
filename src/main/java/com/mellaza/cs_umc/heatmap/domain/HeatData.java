/*
 * Gson model for the filter list parsed from HeatRange.json; the "heat_list" array fills
 * mHeatList, which the presenter later extends with more sections.
 */
package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeatData {

    @SerializedName("heat_list")
    private List<HeatList> mHeatList;

    /**
     * @return The heatList
     */
    public List<HeatList> getHeatList() {
        return mHeatList;
    }

    /**
     * @param heatList The heat_list
     */
    public void setHeatList(List<HeatList> heatList) {
        this.mHeatList = heatList;
    }
}
