package com.mellaza.cs_umc.splash;

import android.content.Intent;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.info.InfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void savesThePrefixAndOpensInfoWithoutToken() throws Exception {
        assertTrue(CSUMCApplication.mCsumcApplication == app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The prefix request is answered before the wait runs out.
        await(() -> prefs().contains("sensor_prefix"));
        settle(3000);
        assertEquals(backend.getPrefix(), prefs().getString("sensor_prefix", null));
        // Nothing has opened during the first 3 s after the prefix is saved.
        assertNull(shadowOf(splash).getNextStartedActivity());
        settle(2500);
        next(splash, InfoActivity.class);
    }

    @Test
    public void opensDevicesWithStoredToken() throws Exception {
        prefs().edit().putString(TOKEN, "t1").apply();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(2000);
        // Resuming restarts the wait, so even 6 s in all does not open anything.
        controller.pause().resume(); // the wait starts again
        settle(4000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        settle(1500);
        // The Devices activity opens after another 1.5 s. Its intent is then used to build that
        // activity.
        Intent devices = started(controller.get(), DevicesActivity.class);
        assertNull(shadowOf(controller.get()).getNextStartedActivity()); // opened once
        Robolectric.buildActivity(DevicesActivity.class, devices).setup();
    }

    @Test
    public void networkErrorWithoutPrefixShowsNoConnectionAndFinishes() throws Exception {
        // With the backend down, the prefix request fails.
        backend.shutdown();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> dialog() != null && dialog().isShowing());
        settle(5500);
        // No activity opens while the dialog shows, even 5.5 s later.
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void errorStatusWithoutPrefixShowsNoConnection() throws Exception {
        // An HTTP 503 from the server leads to the same no-connection dialog as a network error.
        try (MockWebServer server = errorStatus(503)) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            await(() -> dialog() != null && dialog().isShowing());
        }
    }
}
