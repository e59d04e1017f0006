/*
 * Gson-mapped reply with code, message and location_id; location_id is a primitive int, so it
 * reads 0 when absent, while a missing code stays null.
 */
package com.mellaza.cs_umc.upload.domain;

import com.google.gson.annotations.SerializedName;

public class EnvAdd {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("location_id")
    private int mLocationId;

    public Long getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getLocationId() {
        return mLocationId;
    }
}
