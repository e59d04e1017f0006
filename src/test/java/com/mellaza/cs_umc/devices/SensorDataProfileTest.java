/*
 * Feeds SensorDataProfile hand-built characteristic values. Current data must reach EventBus
 * subscribers only from an update, not a read. Two successive history reads must each stamp their
 * slots thirty minutes apart.
 */
package com.mellaza.cs_umc.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.devices.domain.profiles.SensorDataProfile;
import com.mellaza.cs_umc.devices.domain.profiles.SensorTagGatt;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class SensorDataProfileTest extends AppTest {
    public final List<SensorData> posted = new ArrayList<>();

    @Subscribe
    public void onData(SensorData data) {
        posted.add(data);
    }

    /** A current-data value: little-endian raw temperature at 0, humidity at 2, battery at 10. */
    private static BluetoothGattCharacteristic current(int temperature, int humidity, int battery) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC, 0, 0);
        // Each value is split low byte first; bytes 4 to 9 stay zero.
        c.setValue(new byte[]{(byte) temperature, (byte) (temperature >> 8), (byte) humidity, (byte) (humidity >> 8),
                0, 0, 0, 0, 0, 0, (byte) battery, (byte) (battery >> 8)});
        return c;
    }

    @Test
    public void decodesCurrentDataAndDropsTheEmptyReading() {
        BluetoothGattService service = new BluetoothGattService(SensorTagGatt.UUID_CURRENT_DATA_SERVICE, 0);
        assertFalse(SensorDataProfile.isCorrectService(new BluetoothGattService(SensorTagGatt.UUID_IRT_SERV, 0)));
        SensorDataProfile profile = new SensorDataProfile(app, null, service, null);
        // Registering this test collects each SensorData posted; the finally block unregisters it
        // even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            profile.didReadValueForCharacteristic(current(5, 32768, 90));
            assertTrue(posted.isEmpty());
            // Battery 0xFF01 goes in as bytes 0x01, 0xFF and must come back as the unsigned 65281,
            // shown as 65281.0.
            profile.didUpdateValueForCharacteristic(current(26214, 32768, 0xFF01));
            assertEquals(1, posted.size());
            SensorData data = posted.get(0);
            assertEquals(26.0, data.getTemp(), 0.001);
            assertEquals(50.0, data.getrHumidity(), 0.001);
            assertEquals(12.2, data.getHumidity(), 0.001);
            assertEquals("65281.0", data.getBattery());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aSecondHistoryReadStampsItsSlotsThirtyMinutesApartLikeTheFirst() throws Exception {
        SensorDataProfile profile = new SensorDataProfile(app, null, new BluetoothGattService(SensorTagGatt.UUID_CURRENT_DATA_SERVICE, 0), null);
        List<List<DeviceData>> reads = new ArrayList<>();
        // mSensorDataStatus is static, so it is set to collect each finished history list and
        // reset to null afterwards to keep other tests from seeing it.
        SensorDataProfile.mSensorDataStatus = reads::add;
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(SensorTagGatt.UUID_LOGGED_DATA_CHARACTERISTIC, 0, 0);
        for (int read = 0; read < 2; read++) {
            for (int slot = 0; slot < 3; slot++) { // slots 0 and 1 hold 26 °C, slot 2 is empty
                // Bytes 0 and 1 hold raw temperature 0x6600 little-endian, or 0 for the empty
                // slot; byte 3 sets humidity to 0x8000; byte 12 carries the slot number.
                c.setValue(new byte[]{0, (byte) (slot < 2 ? 0x66 : 0), 0, (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, (byte) slot, 0});
                profile.didReadLoggedValueForCharacteristic(c);
            }
        }
        SensorDataProfile.mSensorDataStatus = null;
        // Both stamps are parsed in the same default time zone, so the zone drops out of the
        // difference.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<DeviceData> second = reads.get(1); // oldest first: slot 1, slot 0
        long gap = format.parse(second.get(1).getDateTime()).getTime() - format.parse(second.get(0).getDateTime()).getTime();
        // Thirty minutes is 1,800,000 ms, which divided by 60000 rounds to 30.
        assertEquals(30, Math.round(gap / 60000.0));
    }
}
