package com.mellaza.cs_umc.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.devices.domain.profiles.SensorDataProfile;
import com.mellaza.cs_umc.devices.domain.profiles.SensorTagGatt;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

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
        c.setValue(new byte[]{(byte) temperature, (byte) (temperature >> 8), (byte) humidity, (byte) (humidity >> 8),
                0, 0, 0, 0, 0, 0, (byte) battery, (byte) (battery >> 8)});
        return c;
    }

    @Test
    public void decodesCurrentDataAndDropsTheEmptyReading() {
        BluetoothGattService service = new BluetoothGattService(SensorTagGatt.UUID_CURRENT_DATA_SERVICE, 0);
        assertFalse(SensorDataProfile.isCorrectService(new BluetoothGattService(SensorTagGatt.UUID_IRT_SERV, 0)));
        SensorDataProfile profile = new SensorDataProfile(app, null, service, null);
        EventBus.getDefault().register(this);
        try {
            profile.didReadValueForCharacteristic(current(5, 32768, 90));
            assertTrue(posted.isEmpty());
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
}
