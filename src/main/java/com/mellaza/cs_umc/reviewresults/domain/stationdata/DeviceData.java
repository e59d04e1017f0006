/*
 * One device reading mapped by Gson, with numeric temperature and humidity plus device, location
 * and sensor ids. Boxed types keep absent JSON values as null instead of zero. Two extra fields, a
 * dummy flag and an index, are not read from JSON keys of their own and are set by callers;
 * getDate parses the time string on demand.
 */
package com.mellaza.cs_umc.reviewresults.domain.stationdata;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.Date;

public class DeviceData extends GenericEntity {

    @SerializedName("air_temperature")
    private Double mTemperature;
    @SerializedName("time_local")
    private String mCreatedAt;
    @SerializedName("device_id")
    private Long mDeviceId;
    @SerializedName("rel_humidity")
    private Double mHumidity;
    @SerializedName("location_id")
    private Long mLocationId;
    @SerializedName("sensor_id")
    private Long mSensorId;

    /**
     * Package-private flag starting false; only setDummy changes it, which lets callers mark
     * readings they built themselves apart from parsed ones.
     */
    boolean isDummy = false;
    /**
     * Starts at -1 until setIndex assigns a position.
     */
    int index = -1;


    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public Long getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(Long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public Double getHumidity() {
        return mHumidity;
    }

    public void setHumidity(Double mHumidity) {
        this.mHumidity = mHumidity;
    }

    public Long getLocationId() {
        return mLocationId;
    }

    public void setLocationId(Long mLocationId) {
        this.mLocationId = mLocationId;
    }

    public Long getSensorId() {
        return mSensorId;
    }

    public void setSensorId(Long mSensorId) {
        this.mSensorId = mSensorId;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    public void setTemperature(Double mTemperature) {
        this.mTemperature = mTemperature;
    }

    public boolean isDummy() {
        return isDummy;
    }

    public void setDummy(boolean dummy) {
        isDummy = dummy;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Each call parses mCreatedAt through StringUtils again, so the result tracks any later
     * setCreatedAt.
     */
    public Date getDate(){
        return StringUtils.getDateFromString(this.mCreatedAt);
    }

}
