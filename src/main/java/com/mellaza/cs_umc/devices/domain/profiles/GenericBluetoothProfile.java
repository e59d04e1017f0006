/*
 * Holds the references a GATT service profile needs and gives default hooks that subclasses can
 * override. configureService queues a one-byte write to the configuration characteristic and a
 * notification enable on the data characteristic through BluetoothLeService, which runs them in
 * that order; the other callbacks do nothing here.
 */
package com.mellaza.cs_umc.devices.domain.profiles;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.home.domain.DeviceData;

import java.util.Map;

/**
 * Base of the profiles of the sensor's GATT services: its data, configuration and period
 * characteristics and the callbacks GenericActivity passes on.
 */
public class GenericBluetoothProfile {
    /**
     * Static, so every profile instance writes into the same object and getDeviceData returns that
     * object.
     */
    protected static DeviceData deviceData = new DeviceData();
    protected Context context;
    protected BluetoothGattService mBTService;
    protected BluetoothLeService mBTLeService;
    protected BluetoothGattCharacteristic dataC;
    protected BluetoothGattCharacteristic configC;
    protected BluetoothGattCharacteristic periodC;
    public boolean isEnabled;
    public boolean isConfigured;

    public GenericBluetoothProfile(Context context, BluetoothDevice device, BluetoothGattService service, BluetoothLeService controller) {
        this.context = context;
        this.mBTService = service;
        this.mBTLeService = controller;
    }

    public static DeviceData getDeviceData() {
        return deviceData;
    }

    public boolean isDataC(BluetoothGattCharacteristic c) {
        // Requires a non-null c; returns false while dataC is unset.
        return c.equals(dataC);
    }

    /**
     * Switches the sensor on (01 in the configuration, when there is one) and enables notifications.
     */
    public void configureService() {
        // With configC null, this write returns -2 and nothing is queued, so only the notification
        // request goes out.
        mBTLeService.writeCharacteristic(configC, (byte) 0x01);
        mBTLeService.setCharacteristicNotification(dataC, true);
        // Set as soon as the requests are handed to the queue, before the device acknowledges
        // them.
        isConfigured = true;
    }

    public void deConfigureService() {
    }

    public void enableService() {
        isEnabled = true;
    }

    public void disableService() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void didUpdateFirmwareRevision(String fwRev) {
    }

    public void didUpdateValueForCharacteristic(BluetoothGattCharacteristic c) {
    }

    public void didReadValueForCharacteristic(BluetoothGattCharacteristic c) {
    }

    public boolean didReadLoggedValueForCharacteristic(BluetoothGattCharacteristic c) {
        return false;
    }

    public void didWriteValueForCharacteristic(BluetoothGattCharacteristic c) {
    }

    public Map<String, String> getMQTTMap() {
        return null;
    }
}
