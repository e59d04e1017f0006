package com.mellaza.cs_umc.devices.domain.profiles;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.devices.domain.Point3D;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bluetooth profile for Texas Instruments SensorTag ambient temperature service
 *
 */
public class SensorTagAmbientTemperatureProfile extends GenericBluetoothProfile {

    /**
     * Constructor for the ambient tmeperature sensor
     *
     * @param c
     * @param d
     * @param s
     * @param controller
     */

    public SensorTagAmbientTemperatureProfile(Context c, BluetoothDevice d, BluetoothGattService s, BluetoothLeService controller) {
        // Any of dataC, configC and periodC stays null when its UUID is missing from the service.
        // For a repeated UUID, the last match wins.
        super(c, d, s, controller);

        List<BluetoothGattCharacteristic> characteristics = this.mBTService.getCharacteristics();
        for (BluetoothGattCharacteristic c2 : characteristics) {

            if (c2.getUuid().toString().equals(SensorTagGatt.UUID_IRT_DATA.toString())) {
                this.dataC = c2;
            }
            if (c2.getUuid().toString().equals(SensorTagGatt.UUID_IRT_CONF.toString())) {
                this.configC = c2;
            }
            if (c2.getUuid().toString().equals(SensorTagGatt.UUID_IRT_PERI.toString())) {
                this.periodC = c2;
            }
        }
    }

    /**
     * Checks whether the passed service is correct for this profile
     *
     * @param service
     * @return true if service is correct
     */
    public static boolean isCorrectService(BluetoothGattService service) {
        // Check if we have an ambient temperature service UUID
        int diff = service.getUuid().toString().compareTo
                (SensorTagGatt.UUID_IRT_SERV.toString());

        // Matches on the string form of the service UUID.
        return diff == 0;
    }

    /**
     * Configure ambient temperature service
     */
    @Override
    public void configureService() {
        // Config: write 01 in conf and enable notifications

        int res = this.mBTLeService.writeCharacteristic(configC, (byte) 0x01);
        // Errors are only logged. Notifications are still enabled and isConfigured becomes true
        // whatever the results. The sensor is switched on before notifications are requested.
        if (res != 0 && configC != null) {
            Log.d("AmbientTemperature", "Sensor config failed: " + configC.getUuid().toString() + " Error: " + res);
        }
        res = this.mBTLeService.setCharacteristicNotification(dataC, true);
        if (res != 0 && dataC != null) {
            Log.d("AmbientTemperature", "Sensor notification enable failed: " + dataC.getUuid().toString() + " Error: " + res);
        }
        isConfigured = true;
    }

    /**
     * De-configure ambient temperature service
     */
    @Override
    public void deConfigureService() {
        // This writes 0 to switch the sensor off, then disables notifications. isConfigured
        // becomes false even when either call fails.
        int res = this.mBTLeService.writeCharacteristic(configC, (byte) 0x00);
        if (res != 0 && configC != null) {
            Log.d("AmbientTemperature", "Sensor config failed: " + configC.getUuid().toString() + " Error: " + res);
        }
        res = this.mBTLeService.setCharacteristicNotification(dataC, false);
        if (res != 0 && dataC != null) {
            Log.d("AmbientTemperature", "Sensor notification enable failed: " + dataC.getUuid().toString() + " Error: " + res);
        }
        isConfigured = false;
    }

    /**
     * Callback to indicate the result of a characteristic notification
     */
    @Override
    public void didUpdateValueForCharacteristic(BluetoothGattCharacteristic c) {
        byte[] raw = c.getValue();

        // Only updates on dataC are handled. The temperature is the x component, and the other
        // components are ignored.
        if (c.equals(dataC)) {
            // Working with centigrades
            Point3D v = Sensor.IR_TEMPERATURE.convert(raw);
            Log.d("AmbientTEMPERATURE--->", String.format("%.1f\u00B0C", v.x));
            deviceData.setTemperature(v.x);
        }
    }

    @Override
    public Map<String, String> getMQTTMap() {

        // Uses the value last cached on dataC and does not issue a new read. The value is reported
        // with two decimals, while the log uses one.
        byte[] raw = dataC.getValue();

        Point3D v = Sensor.IR_TEMPERATURE.convert(raw);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("ambient_temp", String.format("%.2f", v.x));

        return dataMap;

    }
}
