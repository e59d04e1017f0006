/*
 * Gson model of the registration reply: a status code, a nested Data object, a message, a
 * top-level token, an env_exist flag, a location id and location details, read by the register
 * presenter.
 */
package com.mellaza.cs_umc.register.domain;

import com.google.gson.annotations.SerializedName;

public class Auth {

    /**
     * This is a boxed Long, so a missing code stays null.
     */
    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("message")
    private String message;
    @SerializedName("token")
    private String mToken;
    @SerializedName("env_exist")
    private String mEnvExist;
    /**
     * This is a primitive int, so a reply without location_row_id leaves it 0 rather than null.
     */
    @SerializedName("location_row_id")
    private int mLocationId;
    private LocationData mLocationData;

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

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getEnvExist() {
        return mEnvExist;
    }

    public void setEnvExist(String mEnvExist) {
        this.mEnvExist = mEnvExist;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public void setLocationId(int mLocationId) {
        this.mLocationId = mLocationId;
    }

    public LocationData getLocationData() {
        return mLocationData;
    }

    public void setLocationData(LocationData mLocationData) {
        this.mLocationData = mLocationData;
    }
}
