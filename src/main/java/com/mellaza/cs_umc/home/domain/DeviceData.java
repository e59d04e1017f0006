/*
 * Carries one set of measured values, coordinates, a time stamp and a device id under snake_case
 * JSON keys; GenericBluetoothProfile keeps a single shared static instance of it.
 */
package com.mellaza.cs_umc.home.domain;

import com.google.gson.annotations.SerializedName;

public class DeviceData {

    /**
     * All numeric fields are primitives, so values absent from the JSON or never set read as 0.0,
     * or 0 for data_type.
     */
    @SerializedName("temperature")
    private double mTemperature;
    @SerializedName("humidity")
    private double mHumidity;
    @SerializedName("pressure")
    private double mPressure;
    @SerializedName("ir_temperature")
    private double mIrTemp;
    @SerializedName("light")
    private double mLight;
    @SerializedName("latitude")
    private double mLat;
    @SerializedName("longitude")
    private double mLon;
    /**
     * The time stamp is stored as a String exactly as given; nothing here parses or checks its
     * format.
     */
    @SerializedName("date_time")
    private String mDateTime;
    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("data_type")
    private int mDataType;

    public double getTemperature() {
        return mTemperature;
    }

    public void setTemperature(double temperature) {
        this.mTemperature = temperature;
    }

    public double getHumidity() {
        return mHumidity;
    }

    public void setHumidity(double humidity) {
        this.mHumidity = humidity;
    }

    /**
     * Pressure, IR temperature, light, coordinates and device id have no setters here; Gson
     * deserialization fills them.
     */
    public double getPressure() {
        return mPressure;
    }

    public double getIrTemp() {
        return mIrTemp;
    }

    public double getLight() {
        return mLight;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public void setDateTime(String dateTime) {
        this.mDateTime = dateTime;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }
}
