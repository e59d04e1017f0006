/*
 * Gson-mapped status record whose three fields are filled from the JSON keys code, exp_exist and
 * exp_started_at.
 */
package com.mellaza.cs_umc.devices.domain;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {
    /**
     * A boxed Long, so it stays null rather than 0 when the JSON has no code key.
     */
    @SerializedName("code")
    private Long mCode;

    @SerializedName("exp_exist")
    private String mExpExist;

    @SerializedName("exp_started_at")
    private String mExpDate;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public String getExpExist() {
        return mExpExist;
    }

    public void setExpExist(String expExist) {
        mExpExist = expExist;
    }

    public String getExpDate() {
        return mExpDate;
    }

    public void setExpDate(String expDate) {
        mExpDate = expDate;
    }
}
