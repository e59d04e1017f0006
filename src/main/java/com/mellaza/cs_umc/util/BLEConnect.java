package com.mellaza.cs_umc.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;

/**
 * The Bluetooth LE service the sensor was connected through, and the link's state.
 */
public class BLEConnect {
    public static BluetoothLeService mBluetoothLeService;

    public static boolean isConnected(BluetoothDevice device) {
        return BluetoothLeService.getBtManager().getConnectionState(device, BluetoothProfile.GATT)
                == BluetoothProfile.STATE_CONNECTED;
    }
}
