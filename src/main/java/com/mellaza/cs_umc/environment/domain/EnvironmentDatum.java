/*
 * Holds one environment entry. Name and icon carry explicit JSON keys, and the setters let callers
 * attach a set-up flag, file URL, comment, coordinates and location types.
 */
package com.mellaza.cs_umc.environment.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

public class EnvironmentDatum extends GenericEntity {

    @SerializedName("name")
    private String mName;
    @SerializedName("icon")
    private String mIcon;
    private boolean isSetUp = false;
    private String mFileUrl;
    private String mComment;
    private double mLat;
    private double mLon;
    /**
     * Kept as one String; nothing here parses or checks its format.
     */
    private String mLocationTypes;

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }

    public boolean isSetUp() {
        return isSetUp;
    }

    public void setSetUp(boolean setUp) {
        isSetUp = setUp;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        this.mLon = lon;
    }

    public String getLocationTypes() {
        return mLocationTypes;
    }

    public void setLocationTypes(String locationTypes) {
        this.mLocationTypes = locationTypes;
    }
}
