/*
 * Gson model for one entry of location_data. Latitude, longitude and magnitude come from their
 * annotated keys. mHeat and mCreatedAt have no annotation, so Gson would only fill them from keys
 * that match the field names.
 */
package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;

public class LocationDatum {

    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("magnitude")
    private Double mMagnitude;
    /**
     * Unlike the Double fields, which are null when absent, this primitive reads 0.0 when never
     * set.
     */
    private double mHeat;
    private String mCreatedAt;

    /**
     * @return The latitude
     */
    public Double getLatitude() {
        return mLatitude;
    }

    /**
     * @param latitude The latitude
     */
    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    /**
     * @return The longitude
     */
    public Double getLongitude() {
        return mLongitude;
    }

    /**
     * @param longitude The longitude
     */
    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    /**
     * @return The magnitude
     */
    public Double getMagnitude() {
        return mMagnitude;
    }

    /**
     * @param magnitude The magnitude
     */
    public void setMagnitude(Double magnitude) {
        this.mMagnitude = magnitude;
    }

    public double getHeat() {
        return mHeat;
    }

    public void setHeat(double heat) {
        this.mHeat = heat;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }
}
