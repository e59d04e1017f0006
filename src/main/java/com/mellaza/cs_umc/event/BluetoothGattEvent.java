/*
 * Carries three GATT-related values, set together by the constructor: connected and success flags
 * plus an int status. Setters let each value change afterward.
 */
package com.mellaza.cs_umc.event;

import com.mellaza.cs_umc.GenericEntity;

public class BluetoothGattEvent extends GenericEntity {
    private boolean mIsGattConnected;
    private boolean mIsGattSuccess;
    /**
     * Passed through uninterpreted; no code here checks its range or meaning.
     */
    private int mStatus;

    public BluetoothGattEvent(boolean isGattConnected, boolean isGattSuccess, int status) {
        mIsGattConnected = isGattConnected;
        mIsGattSuccess = isGattSuccess;
        mStatus = status;
    }

    public boolean ismIsGattConnected() {
        return mIsGattConnected;
    }

    public void setmIsGattConnected(boolean mIsGattConnected) {
        this.mIsGattConnected = mIsGattConnected;
    }

    public boolean ismIsGattSuccess() {
        return mIsGattSuccess;
    }

    public void setmIsGattSuccess(boolean mIsGattSuccess) {
        this.mIsGattSuccess = mIsGattSuccess;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
