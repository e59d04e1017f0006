// Stands in for the Bluetooth LE sensor: plays it on Robolectric's Bluetooth shadows.
package com.mellaza.cs_umc.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static android.bluetooth.BluetoothGattCharacteristic.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Advertises under prefix + the address's last two bytes; answers connections while in range,
 * offers the current-data service (current data, logged-data request, logged data, logging
 * interval, minutes since last log). Current data: temperature at
 * bytes 0-1 (raw/65536*165-40), relative humidity at 2-3 (raw/65536*100), battery at 10-11. While
 * the logging interval is not 0, each reading given is also logged (slot 0 the newest, 96 slots);
 * a logged slot carries the slot number at bytes 12-13 and is all zeros past the log's end.
 * Writing a new interval starts a new log; 0 stops logging.
 */
public class SensorDevice {
    static final UUID DATA_SERVICE = uuid("f000ba00"), CURRENT = uuid("f000ba01"), REQUEST = uuid("f000ba02"),
            LOGGED = uuid("f000ba03"), INTERVAL = uuid("f000ba04"), MINUTES = uuid("f000ba05"), CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int SLOTS = 96, LINK_TIMEOUT = 8;

    private final BluetoothDevice device;
    private final String name;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<float[]> log = new ArrayList<>();
    private float[] current;
    private int battery = 87, interval = 30, requestedSlot;
    private long lastLog = SystemClock.elapsedRealtime();
    private boolean inRange = true, notifying;
    private BluetoothGatt gatt;
    private Link link;
    private BluetoothGattCharacteristic currentC;

    public SensorDevice(String prefix, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        name = prefix + address.substring(12).replace(":", "");
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        ScanResult result = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(result);
        for (ScanCallback scan : shadowOf(scanner).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    public String getName() {
        return name;
    }

    /** The logging interval last written by the app (0: logger stopped). */
    public int getInterval() {
        return interval;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /** Out of range, connections go unanswered and a live link is lost (status 8, connection timeout). */
    public void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && gatt != null && shadowOf(gatt).isConnected()) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    /** A new measurement: it becomes the current data, is logged while logging, and is notified. */
    public void addReading(float temperature, float humidity) {
        current = new float[]{temperature, humidity};
        if (interval != 0) {
            log.add(0, current);
            if (log.size() > SLOTS) log.remove(SLOTS);
            lastLog = SystemClock.elapsedRealtime();
        }
        if (notifying && shadowOf(gatt).isConnected()) {
            byte[] value = answer(CURRENT, null);
            currentC.setValue(value);
            link.app.onCharacteristicChanged(gatt, currentC, value);
        }
    }

    private void onConnect(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        gatt = g;
        link = new Link(sg.getGattCallback());
        notifying = false;
        sg.setGattCallback(link);
        sg.addDiscoverableService(service(sg, DATA_SERVICE, CURRENT, REQUEST, LOGGED, INTERVAL, MINUTES));
        main.post(() -> {
            if (inRange && gatt == g) sg.notifyConnection(device.getAddress());
        });
    }

    private BluetoothGattService service(ShadowBluetoothGatt sg, UUID uuid, UUID... chars) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID u : chars) {
            boolean notify = u.equals(CURRENT);
            boolean write = u.equals(REQUEST) || u.equals(INTERVAL);
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(u, PROPERTY_READ
                    | (write ? PROPERTY_WRITE : 0) | (notify ? PROPERTY_NOTIFY : 0), PERMISSION_READ | PERMISSION_WRITE);
            c.setValue(answer(u, new byte[2]));
            if (notify) {
                c.addDescriptor(new BluetoothGattDescriptor(CCC, PERMISSION_READ | PERMISSION_WRITE));
                sg.allowCharacteristicNotification(c);
            }
            if (u.equals(CURRENT)) currentC = c;
            s.addCharacteristic(c);
        }
        return s;
    }

    /** The device's value for a read of the characteristic; others read back what was written. */
    private byte[] answer(UUID u, byte[] written) {
        byte[] b = new byte[u.equals(LOGGED) ? 14 : u.equals(CURRENT) ? 12 : 2];
        if (u.equals(CURRENT)) {
            if (current != null) temperatureAndHumidity(b, current);
            put(b, 10, battery);
        } else if (u.equals(LOGGED)) {
            if (requestedSlot < log.size()) temperatureAndHumidity(b, log.get(requestedSlot));
            put(b, 12, requestedSlot);
        } else if (u.equals(INTERVAL)) {
            put(b, 0, interval);
        } else if (u.equals(MINUTES)) {
            put(b, 0, (int) ((SystemClock.elapsedRealtime() - lastLog) / 60000));
        } else {
            return written;
        }
        return b;
    }

    private void written(UUID u, byte[] v) {
        int value = (v[0] & 0xFF) | (v.length > 1 ? (v[1] & 0xFF) << 8 : 0);
        if (u.equals(REQUEST)) {
            requestedSlot = value;
        } else if (u.equals(INTERVAL)) {
            interval = value;
            if (value != 0) {
                log.clear();
                lastLog = SystemClock.elapsedRealtime();
            }
        }
    }

    private static void temperatureAndHumidity(byte[] b, float[] reading) {
        put(b, 0, Math.max(0, Math.min(65535, Math.round((reading[0] + 40) / 165 * 65536))));
        put(b, 2, Math.max(0, Math.min(65535, Math.round(reading[1] / 100 * 65536))));
    }

    private static void put(byte[] b, int at, int value) {
        b[at] = (byte) value;
        b[at + 1] = (byte) (value >> 8);
    }

    private static UUID uuid(String head) {
        return UUID.fromString(head + "-0451-4000-b000-000000000000");
    }

    /** The device's end of the GATT link: sees each operation and answers it to the app's callback. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
            } else {
                ShadowBluetoothManager.reset();
                notifying = false;
                if (!inRange) status = LINK_TIMEOUT;
            }
            app.onConnectionStateChange(g, status, state);
        }

        /** Discovery takes its time on a real link: the answer comes from the main looper. */
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = answer(c.getUuid(), c.getValue());
            c.setValue(value);
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            written(c.getUuid(), c.getValue());
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == currentC) notifying = d.getValue()[0] != 0;
            app.onDescriptorWrite(g, d, status);
        }
    }
}
