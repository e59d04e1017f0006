/*
 * Checks how Home reacts to the connected sensor over time: chart and status updates, storing
 * readings while recording, a lost link, and no readings at all. Each test opens Home and then
 * moves time forward, either with settle or by idling the main looper, so that the five-second and
 * five-minute thresholds can be crossed at chosen points.
 */
package com.mellaza.cs_umc.home;

import android.app.Dialog;
import android.os.Looper;

import com.github.mikephil.charting.charts.LineChart;
import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.exit.ExitActivity;
import com.mellaza.cs_umc.facade.SystemFacade;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile's clock (System.currentTimeMillis) follows the simulated time. */
@Config(instrumentedPackages = "com.mellaza.cs_umc.devices.domain.profiles")
public class HomeSensorTest extends AppTest {

    /**
     * A second reading 100 ms after the first adds no chart entry. A reading after 5 more seconds
     * becomes the second entry.
     */
    @Test
    public void readingsReachTheChartsAndStatusLinesAtMostEveryFiveSeconds() throws Exception {
        MainActivity home = openHome("t1", 5200).get();
        sensor.setBattery(64);
        sensor.addReading(22.5f, 55f);
        settle(100);
        LineChart temperature = home.findViewById(R.id.chartTemp);
        assertEquals(22.5f, temperature.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals(55f, ((LineChart) home.findViewById(R.id.chartHumidity)).getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        assertEquals("Sensor : CONNECTED", text(home, R.id.textViewConnection));
        assertEquals("Sensor battery is : 64.0%", text(home, R.id.textViewBattery));
        assertEquals("Sensor recording mode : STOPPED", text(home, R.id.textViewMode));

        sensor.addReading(23f, 56f);
        settle(100);
        assertEquals(1, temperature.getData().getEntryCount());
        settle(5000);
        sensor.addReading(24f, 57f);
        settle(100);
        assertEquals(24f, temperature.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01f);
    }

    /**
     * With a running experiment and env_status set, Home records. After 200 s nothing has been
     * stored, and after 101 s more (301 s in all, past five minutes) the next reading, 22.0, is
     * the only stored row.
     */
    @Test
    public void whileRecordingAReadingIsStoredEveryFiveMinutes() throws Exception {
        String token = user();
        backend.addExperiment(sensor.getName(), -37.8, 144.9, 1, 1);
        prefs().edit().putBoolean("env_status", true).apply();
        MainActivity home = openHome(token, 5200).get();
        sensor.addReading(20f, 50f);
        settle(100);
        assertTrue(text(home, R.id.textViewMode).contains("RECORDING"));
        // Idling the main looper moves the simulated clock forward 200 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        sensor.addReading(21f, 50f);
        settle(200);
        assertEquals(0, new SystemFacade().getAll().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        sensor.addReading(22f, 50f);
        settle(200);
        List<DeviceDataModel> stored = new SystemFacade().getAll();
        assertEquals(1, stored.size());
        assertEquals(22.0, stored.get(0).aTemp, 0.01);
    }

    /**
     * Going out of range shows the disconnect toast at once but starts no screen. After 7 s Home
     * finishes and opens the exit screen, which still holds the GATT connection. A second later
     * that connection is gone and the exit screen has finished.
     */
    @Test
    public void lostLinkShowsAToastThenTheExitScreenWhichClosesTheService() throws Exception {
        MainActivity home = openHome("t1", 5200).get();
        sensor.addReading(20f, 50f);
        sensor.setInRange(false);
        settle(100);
        assertTrue(ShadowToast.showedCustomToast(home.getString(R.string.disconnect_msg), R.id.textViewContent));
        assertNull(shadowOf(home).getNextStartedActivity());
        settle(7000);
        ExitActivity exit = next(home, ExitActivity.class);
        assertTrue(home.isFinishing());
        assertNotNull(BluetoothLeService.getBtGatt());
        settle(1000);
        assertNull(BluetoothLeService.getBtGatt());
        assertTrue(exit.isFinishing());
    }

    /**
     * With no reading for 5 s, a dialog offers to reconnect and the logger interval is 0.
     * Confirming opens the devices screen, finishes Home and leaves no GATT connection.
     */
    @Test
    public void noReadingWithinFiveSecondsOffersReconnectToTheDevicesScreen() throws Exception {
        MainActivity home = openHome("t1", 5200).get();
        settle(5000);
        Dialog dialog = dialog();
        assertEquals(home.getString(R.string.no_data_recive), text(dialog, cn.pedant.SweetAlert.R.id.content_text));
        assertEquals(0, sensor.getInterval());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        next(home, DevicesActivity.class);
        assertTrue(home.isFinishing());
        assertNull(BluetoothLeService.getBtGatt());
    }
}
