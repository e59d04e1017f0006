/*
 * Gson model for one environment choice, read from the env_image, env_name and id keys; the boxed
 * Long id stays null when its key is absent.
 */
package com.mellaza.cs_umc.environment.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSet {

    @SerializedName("env_image")
    @Expose
    private String mEnvImage;
    @SerializedName("env_name")
    @Expose
    private String mEnvName;
    @SerializedName("id")
    @Expose
    private Long mId;

    private boolean isSelected = false;

    public String getEnvImage() {
        return mEnvImage;
    }

    public void setEnvImage(String envImage) {
        this.mEnvImage = envImage;
    }

    public String getEnvName() {
        return mEnvName;
    }

    public void setEnvName(String envName) {
        this.mEnvName = envName;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
