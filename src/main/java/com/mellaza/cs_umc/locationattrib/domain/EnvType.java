/*
 * Gson-mapped type with id and name; isSelected has no JSON annotation, starts false and changes
 * only through setSelected or a matching JSON key.
 */
package com.mellaza.cs_umc.locationattrib.domain;

import com.google.gson.annotations.SerializedName;

public class EnvType {

    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName;

    private boolean isSelected = false;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
