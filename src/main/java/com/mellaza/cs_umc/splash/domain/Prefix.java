/*
 * Holds a status code and a string payload that Gson reads from the JSON keys "code" and "data".
 * The splash screen stores the payload only on the success code.
 */
package com.mellaza.cs_umc.splash.domain;

import com.google.gson.annotations.SerializedName;

public class Prefix {

    @SerializedName("code")
    private int mCode;

    @SerializedName("data")
    private String mData;

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mData) {
        this.mData = mData;
    }
}
