package com.mellaza.cs_umc.movingwindow;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.reviewresults.ReviewResultFragment;
import com.mellaza.cs_umc.standin.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RetrieveTest extends AppTest {
    private int mLocation;

    /** Home with the sensor connected and a recording running, reached through Devices. */
    private MainActivity home() throws Exception {
        String name = sensor().getName();
        String token = backend.addUser("Ann", "ann@example.org", name);
        mLocation = backend.addExperiment(name, -37.81, 144.96, 1, 2, 3, 4);
        prefs().edit().putString("CS_UMC_ACCESS_TOKEN_PREFS", token).putString("sensor_prefix", backend.getPrefix())
                .putBoolean("env_status", true).putInt("Location_Id", mLocation).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        settle(500);
        ListView list = devices.findViewById(R.id.device_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        devices.pairDevice(devices.findViewById(R.id.btn_pair));
        settle(1000);
        MainActivity main = next(devices, MainActivity.class);
        for (int i = 0; i < 10; i++) {
            settle(50);
            Thread.sleep(20);
        }
        sensor().addReading(25, 60);
        settle(500);
        return main;
    }

    /** Taps Retrieve and waits for the upload's dialog and the logger's stop. */
    private SweetAlertDialog retrieve(MainActivity main) throws Exception {
        assertTrue(main.findViewById(R.id.buttonRetrieve).isShown());
        main.findViewById(R.id.buttonRetrieve).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && sensor().getInterval() == 0); i++) settle(100);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void retrieveReadsTheLogUploadsItAndOpensTheReview() throws Exception {
        MainActivity main = home();
        for (int i = 1; i <= 4; i++) {
            sensor().addReading(20 + i, 50);
            settle(200);
        }
        SweetAlertDialog dialog = retrieve(main);
        BackendServer.Location l = backend.getLocation(mLocation);
        assertEquals(5, l.readings.size());
        assertEquals(25.0, l.readings.get(0).temperature, 0.01); // oldest first
        assertEquals(24.0, l.readings.get(4).temperature, 0.01);
        assertEquals(10.9, l.readings.get(4).humidity, 0.01); // 24 °C, 50 % RH in g/m³
        assertFalse(l.running);
        assertEquals(0, sensor().getInterval());
        assertFalse(prefs().getBoolean("env_status", true));
        assertEquals("5 readings were uploaded. Thank you for taking part.",
                ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(500);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ReviewResultFragment);
    }

    @Test
    public void aFullLogIsReadUpToSlot95() throws Exception {
        for (int i = 0; i < 120; i++) sensor().addReading(10 + i % 20, 40);
        MainActivity main = home();
        retrieve(main);
        assertEquals(95, backend.getLocation(mLocation).readings.size());
    }
}
