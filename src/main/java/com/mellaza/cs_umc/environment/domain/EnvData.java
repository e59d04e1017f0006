/*
 * Gson wrapper pairing a response code with the list of DataSet entries found under the data key.
 */
package com.mellaza.cs_umc.environment.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnvData {
    /**
     * Boxed, so a response without a code leaves it null.
     */
    @SerializedName("code")
    private Long mCode;
    @SerializedName("data")
    private List<DataSet> mDataSet;

    public Long getCode() {
        return mCode;
    }

    public void setCode(Long code) {
        mCode = code;
    }

    public List<DataSet> getDataSet() {
        return mDataSet;
    }

    public void setDataSet(List<DataSet> dataSet) {
        mDataSet = dataSet;
    }
}
