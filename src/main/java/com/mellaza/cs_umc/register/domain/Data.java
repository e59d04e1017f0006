/*
 * Gson-mapped payload with verified and token, both kept as Strings exactly as the JSON gives
 * them, with no setters.
 */
package com.mellaza.cs_umc.register.domain;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("verified")
    private String mVerified;
    @SerializedName("token")
    private String mToken;

    public String getVerified() {
        return mVerified;
    }

    public String getToken() {
        return mToken;
    }
}
