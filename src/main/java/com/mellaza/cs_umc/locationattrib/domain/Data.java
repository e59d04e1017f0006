/*
 * Gson model for the body of the attributes response. It holds four EnvType lists, each filled
 * from the JSON key named in its SerializedName annotation, and has a plain getter and setter per
 * list.
 */
package com.mellaza.cs_umc.locationattrib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Gson leaves a field null when its key is absent from the JSON, so any of these four getters
     * can return null and callers must handle that.
     */
    @SerializedName("area_types")
    private List<EnvType> mAreaTypes;
    @SerializedName("environments")
    private List<EnvType> mEnvironments;
    @SerializedName("special_features")
    private List<EnvType> mSpecialFeatures;
    @SerializedName("wind_conditions")
    private List<EnvType> mWindConditions;

    public List<EnvType> getAreaTypes() {
        return mAreaTypes;
    }

    public void setAreaTypes(List<EnvType> mAreaTypes) {
        this.mAreaTypes = mAreaTypes;
    }

    public List<EnvType> getEnvironments() {
        return mEnvironments;
    }

    public void setEnvironments(List<EnvType> mEnvironments) {
        this.mEnvironments = mEnvironments;
    }


    public List<EnvType> getSpecialFeatures() {
        return mSpecialFeatures;
    }

    public void setSpecialFeatures(List<EnvType> mSpecialFeatures) {
        this.mSpecialFeatures = mSpecialFeatures;
    }

    public List<EnvType> getWindConditions() {
        return mWindConditions;
    }

    public void setWindConditions(List<EnvType> mWindConditions) {
        this.mWindConditions = mWindConditions;
    }
}
