/*
 * Sets up process-wide state at startup. It keeps static references to itself and its context,
 * reports crashes through Crashlytics, and gets the Bluetooth adapter. If an adapter exists, it
 * registers a BluetoothStateReceiver for adapter state changes, then initializes ActiveAndroid.
 * startBluetoothLeService starts and binds BluetoothLeService, and the service connection keeps
 * that instance in mBluetoothLeService until a disconnect. The class also holds a chosen
 * BluetoothDevice and a list of GATT characteristics that other code reads and replaces through
 * the getters and setters.
 */
package com.mellaza.cs_umc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.util.BluetoothStateReceiver;
import com.mellaza.cs_umc.util.L;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class CSUMCApplication extends MultiDexApplication {
    /**
     * Both static references are set in onCreate and stay null until the application object has
     * been created.
     */
    public static Context sAppContext;
    public static CSUMCApplication mCsumcApplication;
    public BluetoothAdapter mBtAdapter = null;
    /**
     * Starts as an empty list; setCharList replaces the reference, so getCharList returns
     * whichever list was last set.
     */
    List<BluetoothGattCharacteristic> mCharList = new ArrayList<>();
    private BluetoothDevice mBluetoothDevice;
    private BluetoothStateReceiver mBluetoothStateReceiver;
    private IntentFilter mFilter;
    private BluetoothLeService mBluetoothLeService = null;
    /**
     * Passed to bindService in startBluetoothLeService; it tracks the bound service instance for
     * this process.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to BluetoothLeService.LocalBinder to reach the running service
            // instance.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            if (!mBluetoothLeService.initialize()) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared on disconnect, so the field is null whenever no service is bound.
            mBluetoothLeService = null;
            L.debug("--->", "BluetoothLeService disconnected");
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The static references are set before the Bluetooth check.
        sAppContext = this.getApplicationContext();
        mCsumcApplication = this;
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBtAdapter = bluetoothManager.getAdapter();
        // On devices without Bluetooth only the toast is shown and no state receiver is
        // registered; the database is initialized either way.
        if (mBtAdapter == null) {
            Toast.makeText(this, R.string.bt_not_supported, Toast.LENGTH_LONG).show();
        } else {
            mBluetoothStateReceiver = new BluetoothStateReceiver(mBtAdapter, 2);
            mFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBluetoothStateReceiver, mFilter);
        }
        ActiveAndroid.initialize(this);
    }

    public void startBluetoothLeService() {
        Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
        startService(gattServiceIntent);
        // startService keeps the service running after an unbind; BIND_AUTO_CREATE creates it if
        // needed, and onServiceConnected then stores the instance.
        bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * Stored for other code to read through getBluetoothDevice; it is null until set.
     */
    public void setBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public List<BluetoothGattCharacteristic> getCharList() {
        return mCharList;
    }

    public void setCharList(List<BluetoothGattCharacteristic> mCharList) {
        this.mCharList = mCharList;
    }
}
