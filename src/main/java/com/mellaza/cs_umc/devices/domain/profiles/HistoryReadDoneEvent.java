/*
 * Carries the progress of a logged-history read over the event bus. isDone and the slot number are
 * fixed when the event is built. The record list and the count are set afterwards through setters,
 * and the count stays 0 unless setDataCount is called.
 */
package com.mellaza.cs_umc.devices.domain.profiles;

import com.mellaza.cs_umc.home.domain.DeviceData;

import java.util.List;

public class HistoryReadDoneEvent {

    private final float mSlotNo;
    private final boolean isDone;
    private List<DeviceData> mDeviceData;
    private int mDataCount=0;

    public HistoryReadDoneEvent(boolean isDone, float mSlotNo){
        this.isDone=isDone;
        this.mSlotNo=mSlotNo;
    }

    public boolean isDone() {
        return isDone;
    }

    public float getSlotNo() {
        return mSlotNo;
    }


    public List<DeviceData> getDeviceData() {
        return mDeviceData;
    }

    public void setDeviceData(List<DeviceData> mDeviceData) {
        this.mDeviceData = mDeviceData;
    }

    public int getDataCount() {
        return mDataCount;
    }

    public void setDataCount(int mDataCount) {
        this.mDataCount = mDataCount;
    }
}
