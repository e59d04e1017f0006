/*
 * Carries a single on/off flag, set by the constructor and changeable through its setter.
 */
package com.mellaza.cs_umc.event;

import com.mellaza.cs_umc.GenericEntity;

public class BluetoothStateChangeEvent extends GenericEntity {

    private boolean isBluetoothOn;

    public BluetoothStateChangeEvent(boolean isOn) {
        isBluetoothOn = isOn;
    }

    public boolean isBluetoothOn() {
        return isBluetoothOn;
    }

    public void setBluetoothOn(boolean bluetoothOn) {
        isBluetoothOn = bluetoothOn;
    }
}
