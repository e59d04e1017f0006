/*
 * Dispatches on the intent action: adapter state changes branch by mode, and any other action is
 * handled only in mode 3, as a GATT connection event; other modes do nothing.
 */
package com.mellaza.cs_umc.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.event.BluetoothActionStateEvent;
import com.mellaza.cs_umc.event.BluetoothGattEvent;
import com.mellaza.cs_umc.event.BluetoothStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns adapter and GATT connection broadcasts into events. Mode 1: adapter on/off
 * (BluetoothStateChangeEvent); mode 2 (the application): closes the GATT client when the adapter
 * goes off; mode 3: adapter changes (BluetoothActionStateEvent) and GATT connects/disconnects
 * (BluetoothGattEvent).
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    private final BluetoothAdapter mAdapter;
    private final int mMode;

    public BluetoothStateReceiver(BluetoothAdapter adapter, int mode) {
        mAdapter = adapter;
        mMode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            if (mMode == 1) {
                // Reads the adapter's current state rather than the intent's extras.
                EventBus.getDefault().post(new BluetoothStateChangeEvent(mAdapter.isEnabled()));
            } else if (mMode == 3) {
                EventBus.getDefault().post(new BluetoothActionStateEvent());
            } else if (mMode == 2 && !mAdapter.isEnabled() && BluetoothLeService.getInstance() != null) {
                BluetoothLeService.getInstance().close();
            }
        } else if (mMode == 3) {
            // The extra and action names are BluetoothLeService's PREFIX plus EXTRA_STATUS and
            // ACTION_GATT_CONNECTED, and a missing status defaults to success. Any other action,
            // such as the disconnected broadcast, is posted as not connected.
            int status = intent.getIntExtra("com.mellaza.cs_umc.devices.domain.EXTRA_STATUS", BluetoothGatt.GATT_SUCCESS);
            EventBus.getDefault().post(new BluetoothGattEvent("com.mellaza.cs_umc.devices.domain.ACTION_GATT_CONNECTED".equals(action),
                    status == BluetoothGatt.GATT_SUCCESS, status));
        }
    }
}
