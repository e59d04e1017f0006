/*
 * Holds one menu entry as Gson maps it from JSON: an id, a title and two icon strings, one under
 * "icon" and one under "pressedIcon". Gson fills the fields through the @SerializedName keys, or
 * callers use the setters, and the getters return each value as stored.
 */
package com.mellaza.cs_umc.home.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

public class MenuList extends GenericEntity {
    @SerializedName("id")
    private String mId;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("pressedIcon")
    private String mPressedIcon;
    @SerializedName("title")
    private String mTitle;

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPressedIcon() {
        return mPressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        mPressedIcon = pressedIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
