/*
 * Pairs a Bluetooth device with its signal strength so scan results can be tracked per device.
 */
package com.mellaza.cs_umc.devices.domain;

import android.bluetooth.BluetoothDevice;

public class BleDeviceInfo {
    private BluetoothDevice mBtDevice;
    private int mRssi;

    public BleDeviceInfo(BluetoothDevice device, int rssi) {
        mBtDevice = device;
        mRssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBtDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Overwrites the stored RSSI with the newest reading, with no averaging, while the device
     * reference stays as set in the constructor.
     */
    public void updateRssi(int rssi) {
        mRssi = rssi;
    }
}
