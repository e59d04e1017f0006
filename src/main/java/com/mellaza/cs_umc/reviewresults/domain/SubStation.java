/*
 * Selectable sub-station entry: Gson fills its name and id from subName and subID, while the
 * selection flag, station type and parent station name have no JSON mapping and are set through
 * setters.
 */
package com.mellaza.cs_umc.reviewresults.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.util.IntValueEnum;

public class SubStation {

    @SerializedName("subName")
    private String mSubName;
    @SerializedName("subID")
    private int mSubID = 0;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected = false;
    /**
     * Null until setStationType is called.
     */
    private StationType mStationType;
    private String mStationName;

    public int getSubID() {
        return mSubID;
    }

    public void setSubID(int mSubID) {
        this.mSubID = mSubID;
    }

    public String getSubName() {
        return mSubName;
    }

    public void setSubName(String mSubName) {
        this.mSubName = mSubName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public StationType getStationType() {
        return mStationType;
    }

    public void setStationType(StationType stationType) {
        this.mStationType = stationType;
    }

    public String getStationName() {
        return mStationName;
    }

    public void setStationName(String mStationName) {
        this.mStationName = mStationName;
    }

    /**
     * Tags a sub-station as REFERENCE or WEATHER and exposes each tag as the fixed integer passed
     * to its constructor, so REFERENCE.getValue() returns 1 and WEATHER.getValue() returns 2.
     */
    public enum StationType implements IntValueEnum {
        REFERENCE(1), WEATHER(2);
        /**
         * Holds the constructor argument; the 0 initializer is always overwritten.
         */
        int type = 0;

        StationType(int type) {
            this.type = type;
        }

        @Override
        public int getValue() {
            return type;
        }
    }

}
