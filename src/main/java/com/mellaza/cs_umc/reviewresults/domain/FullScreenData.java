/*
 * Holds two parallel sets of chart input: a Data object with its list of date strings under the
 * Temp accessors, and another Data with its own date list under the Hum accessors. It has no Gson
 * annotations, so every field is filled only through its setter and is null until then.
 */
package com.mellaza.cs_umc.reviewresults.domain;

import com.mellaza.cs_umc.GenericEntity;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;

import java.util.List;

public class FullScreenData extends GenericEntity {
    private Data mDataTemp;
    private Data mDataHum;
    /**
     * Kept separate from mDateListHum, so the two series may carry different date lists and
     * lengths.
     */
    private List<String> mDateListTemp;
    private List<String> mDateListHum;
    public Data getDataTemp() {
        return mDataTemp;
    }

    public void setDataTemp(Data mDataTemp) {
        this.mDataTemp = mDataTemp;
    }

    public Data getDataHum() {
        return mDataHum;
    }

    public void setDataHum(Data mDataHum) {
        this.mDataHum = mDataHum;
    }

    public List<String> getDateListTemp() {
        return mDateListTemp;
    }

    public void setDateListTemp(List<String> mDateListTemp) {
        this.mDateListTemp = mDateListTemp;
    }

    public List<String> getDateListHum() {
        return mDateListHum;
    }

    public void setDateListHum(List<String> mDateListHum) {
        this.mDateListHum = mDateListHum;
    }

}
