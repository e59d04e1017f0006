/*
 * Gson-mapped reply carrying code, message and count; count is a primitive int, so it reads 0 when
 * the key is absent, while a missing code stays null.
 */
package com.mellaza.cs_umc.home.domain;

import com.google.gson.annotations.SerializedName;

public class DataSendResponse {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("count")
    private int mCount;

    public Long getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }
}
