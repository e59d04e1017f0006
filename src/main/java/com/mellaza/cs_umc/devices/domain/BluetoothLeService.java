/*
 * Wraps a single GATT client at a time behind a bound service and turns its callbacks into
 * broadcast intents named by PREFIX plus an action. Reads, writes and descriptor writes go into
 * mOps, and next() starts them one by one; the busy flag stays set until the matching callback
 * clears it through done(), after which next() starts the following entry. The instance, manager
 * and client are static, so other classes reach them through getInstance, getBtManager and
 * getBtGatt. initialize() must run before connect(), and both close() and a disconnect callback
 * empty the queue.
 */
package com.mellaza.cs_umc.devices.domain;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mellaza.cs_umc.devices.domain.profiles.SensorTagGatt;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the GATT connection to the sensor, runs its operations one at a time (the stack takes one
 * at a time) and broadcasts their results.
 */
public class BluetoothLeService extends Service {
    private static final String PREFIX = "com.mellaza.cs_umc.devices.domain.";
    private static final int DISCONNECT_DELAY = 10000;

    /**
     * Set in onCreate, so getInstance returns null until the system has created the service.
     */
    private static BluetoothLeService mThis;
    private static BluetoothManager mBluetoothManager;
    private static BluetoothGatt mBluetoothGatt;
    private BluetoothAdapter mBtAdapter;
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Pending operations: {characteristic or descriptor, value to write or null for a read}. */
    private final LinkedList<Object[]> mOps = new LinkedList<>();
    /**
     * True from the moment an operation is started until its callback arrives or the queue is
     * dropped; while it is set, next() starts nothing.
     */
    private boolean mBusy;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThis = this;
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Must succeed before connect(), which calls getRemoteDevice on the adapter fetched here;
     * false means the manager reported no adapter.
     */
    public boolean initialize() {
        mBtAdapter = mBluetoothManager.getAdapter();
        return mBtAdapter != null;
    }

    public static BluetoothLeService getInstance() {
        return mThis;
    }

    public static BluetoothManager getBtManager() {
        return mBluetoothManager;
    }

    public static BluetoothGatt getBtGatt() {
        return mBluetoothGatt;
    }

    /**
     * Reconnects the current GATT client when it belongs to the address, otherwise opens a new one.
     */
    public synchronized boolean connect(String address) {
        // The same address reuses the existing client. Any other address first goes through
        // close(), which releases the old client and discards its queued operations before a new
        // one opens with autoConnect false.
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice().getAddress().equals(address)) {
            return mBluetoothGatt.connect();
        }
        close();
        mBluetoothGatt = mBtAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public void disconnect(String address) {
        if (mBluetoothGatt != null && mBluetoothGatt.getDevice().getAddress().equals(address)) {
            mBluetoothGatt.disconnect();
        }
    }

    public synchronized void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        drop();
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return mBluetoothGatt == null ? Collections.<BluetoothGattService>emptyList() : mBluetoothGatt.getServices();
    }

    public int getNumServices() {
        return getSupportedGattServices().size();
    }

    /**
     * Clears the stack's cache of the device's services through the hidden BluetoothGatt.refresh().
     */
    public boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            // Any failure, including a missing method or a null result being unboxed, is caught
            // and reported as false.
            return (Boolean) gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }

    public int readCharacteristic(BluetoothGattCharacteristic c) {
        return queue(c, null);
    }

    public int writeCharacteristic(BluetoothGattCharacteristic c, byte[] value) {
        return queue(c, value);
    }

    public int writeCharacteristic(BluetoothGattCharacteristic c, byte value) {
        return queue(c, new byte[]{value});
    }

    /**
     * Turns notifications on or off locally and in the characteristic's configuration descriptor.
     */
    public int setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enable) {
        if (mBluetoothGatt == null) return -1;
        if (c == null) return -2;
        // Returns -1 without a client, -2 for a null characteristic and -3 when local registration
        // fails; otherwise it returns queue()'s result, which is -2 when the configuration
        // descriptor is missing and 0 once it is queued.
        if (!mBluetoothGatt.setCharacteristicNotification(c, enable)) return -3;
        return queue(c.getDescriptor(SensorTagGatt.UUID_CURRENT_DATA_DESCRIPTOR_CONFIG_UUID), enable
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
    }

    /**
     * Waits up to timeout ms for the queued operations to finish; true when none is left.
     */
    public synchronized boolean waitIdle(int timeout) {
        // Polls in 10 ms steps, so a timeout of 1000 gives at most 100 waits; wait() releases the
        // lock so that the callbacks' done() and next() can run. A timeout of zero or less returns
        // at once, and an interrupt stops the waiting.
        for (int left = timeout; (mBusy || !mOps.isEmpty()) && left > 0; left -= 10) {
            try {
                wait(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return !mBusy && mOps.isEmpty();
    }

    public void timedDisconnect() {
        // Runs mDisconnectTask on the main looper after DISCONNECT_DELAY (10 s); each call posts
        // another run, and abortTimedDisconnect removes all pending ones.
        mHandler.postDelayed(mDisconnectTask, DISCONNECT_DELAY);
    }

    public void abortTimedDisconnect() {
        mHandler.removeCallbacks(mDisconnectTask);
    }

    private final Runnable mDisconnectTask = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt != null) mBluetoothGatt.disconnect();
        }
    };

    private synchronized int queue(Object target, byte[] value) {
        // Returns -1 without a client, -2 for a null target, and otherwise 0 after appending; 0
        // means only that the operation is queued, not that it started or succeeded.
        if (mBluetoothGatt == null) return -1;
        if (target == null) return -2;
        mOps.add(new Object[]{target, value});
        next();
        return 0;
    }

    /**
     * Starts the next operation once the previous one has been answered.
     */
    private synchronized void next() {
        // Loops so that an operation the stack refuses to start (a false return) is dropped and
        // the next one is tried at once; the value is set on the object just before each write
        // because the stack sends the object's stored value.
        while (!mBusy && mBluetoothGatt != null && !mOps.isEmpty()) {
            Object[] op = mOps.poll();
            byte[] value = (byte[]) op[1];
            boolean started;
            mBusy = true;
            if (op[0] instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor d = (BluetoothGattDescriptor) op[0];
                d.setValue(value);
                started = mBluetoothGatt.writeDescriptor(d);
            } else if (value == null) {
                started = mBluetoothGatt.readCharacteristic((BluetoothGattCharacteristic) op[0]);
            } else {
                BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) op[0];
                c.setValue(value);
                started = mBluetoothGatt.writeCharacteristic(c);
            }
            if (!started) mBusy = false;
        }
        // Wakes waitIdle once nothing is in flight.
        if (!mBusy) notifyAll();
    }

    private synchronized void done() {
        mBusy = false;
    }

    private synchronized void drop() {
        mOps.clear();
        mBusy = false;
        notifyAll();
    }

    /**
     * The characteristic holds the value when the intent goes out; receivers read it from there.
     */
    private void broadcast(String action, BluetoothGattCharacteristic c, int status) {
        Intent intent = new Intent(PREFIX + action);
        intent.putExtra(PREFIX + "EXTRA_STATUS", status);
        if (c != null) {
            intent.putExtra(PREFIX + "EXTRA_UUID", c.getUuid().toString());
            intent.putExtra(PREFIX + "EXTRA_DATA", c.getValue());
        }
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast("ACTION_GATT_CONNECTED", null, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Pending operations would never get callbacks once the link is gone, so they are
                // discarded and waiters woken before the broadcast.
                drop();
                broadcast("ACTION_GATT_DISCONNECTED", null, status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            broadcast("ACTION_GATT_SERVICES_DISCOVERED", null, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            // The order is done(), then the broadcast, then next(): starting the next operation
            // after the broadcast keeps a queued write to the same characteristic from replacing
            // the value before it is copied into the intent.
            done();
            broadcast("ACTION_DATA_READ", c, status);
            next();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            done();
            broadcast("ACTION_DATA_WRITE", c, status);
            next();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            // Notifications bypass the queue and leave the busy flag alone; their status is always
            // reported as success.
            broadcast("ACTION_DATA_NOTIFY", c, BluetoothGatt.GATT_SUCCESS);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            // Descriptor writes (notifications on or off) only advance the queue and send no
            // broadcast.
            done();
            next();
        }
    };
}
