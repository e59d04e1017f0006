/*
 * One reading row inside a sub-station, with temperature, humidity and local time all kept as the
 * raw strings from the JSON. getDate turns the stored time string into a Date through StringUtils
 * on each call, and index is a position slot that callers set.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.Date;

public class DataObj extends GenericEntity{

    @SerializedName("air_temperature")
    private String mAirTemperature;
    @SerializedName("rel_humidity")
    private String mRelHumidity;
    @SerializedName("time_local")
    private String mTimeLocal;

    /**
     * Package-private and without a SerializedName; -1 is its value until setIndex is called.
     */
    int index=-1;
    public String getAirTemperature() {
        return mAirTemperature;
    }

    public void setAirTemperature(String mAirTemperature) {
        this.mAirTemperature = mAirTemperature;
    }

    public String getRelHumidity() {
        return mRelHumidity;
    }

    public void setRelHumidity(String mRelHumidity) {
        this.mRelHumidity = mRelHumidity;
    }

    public String getTimeLocal() {
        return mTimeLocal;
    }

    public void setTimeLocal(String mTimeLocal) {
        this.mTimeLocal = mTimeLocal;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Parses mTimeLocal again on every call rather than caching the result, so a changed time
     * string is reflected right away.
     */
    public Date getDate(){
        return StringUtils.getDateFromString(this.mTimeLocal);
    }

}
