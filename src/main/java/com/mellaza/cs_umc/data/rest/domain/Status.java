/*
 * Gson maps the reply's code and message keys into these fields; a missing code stays null because
 * it is a boxed Long.
 */
package com.mellaza.cs_umc.data.rest.domain;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("code")
    private Long mCode;
    @SerializedName("message")
    private String mMessage;

    public Long getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
