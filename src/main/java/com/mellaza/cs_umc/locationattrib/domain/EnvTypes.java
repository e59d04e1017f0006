/*
 * Top-level Gson model for the attributes response: a numeric code read from key "code" and the
 * Data lists read from key "data", with plain accessors.
 */
package com.mellaza.cs_umc.locationattrib.domain;

import com.google.gson.annotations.SerializedName;

public class EnvTypes {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private Data mData;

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
}
