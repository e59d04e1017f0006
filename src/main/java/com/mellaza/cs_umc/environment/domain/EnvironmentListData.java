/*
 * Holds the environment entries, request type and device name that EnvironmentPresenter.uploadData
 * reads; only the entry list carries a serialized name.
 */
package com.mellaza.cs_umc.environment.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

import java.util.List;

public class EnvironmentListData extends GenericEntity {
    @SerializedName("environment_data")
    private List<EnvironmentDatum> mEnvironmentData;
    private String mType;
    /**
     * Starts empty rather than null, so when neither this nor the saved name is set, uploadData
     * sends an empty sensor_id.
     */
    private String mDeviceName = "";

    public List<EnvironmentDatum> getEnvironmentData() {
        return mEnvironmentData;
    }

    public void setEnvironmentData(List<EnvironmentDatum> data) {
        this.mEnvironmentData = data;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

}
