/*
 * On a worker thread, stores the running BluetoothLeService in BLEConnect and connects it to the
 * application's device address.
 */
package com.mellaza.cs_umc.util;

import android.app.IntentService;
import android.content.Intent;

import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;

/**
 * Connects to the application's device through the Bluetooth LE service.
 */
public class BLEIntentService extends IntentService {

    public BLEIntentService() {
        super("BLEIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Requires BluetoothLeService to have been created and initialized first, since
        // getInstance and connect depend on both.
        BLEConnect.mBluetoothLeService = BluetoothLeService.getInstance();
        BLEConnect.mBluetoothLeService.connect(((CSUMCApplication) getApplication()).getBluetoothDevice().getAddress());
    }
}
