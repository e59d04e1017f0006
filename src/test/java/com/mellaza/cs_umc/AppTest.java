package com.mellaza.cs_umc;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.standin.AndroidHost;
import com.mellaza.cs_umc.standin.BackendServer;
import com.mellaza.cs_umc.standin.SensorDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with the backend and the sensor stand-ins, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected BackendServer backend;
    protected AndroidHost host;
    protected SensorDevice sensor;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Retrofit delivers callbacks on the main looper, as on a device, when it sees the Android VM name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        System.setProperty("java.vm.name", vm);
        backend = new BackendServer();
        backend.start(URI.create(BuildConfig.API_REST_HOST).getPort());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = new AndroidHost(app, BluetoothLeService.class);
    }

    @After
    public void stopHost() throws Exception {
        backend.shutdown();
    }

    /** The sensor in range, named with the backend's prefix. */
    protected SensorDevice sensor() {
        if (sensor == null) sensor = new SensorDevice(backend.getPrefix(), "00:11:22:33:44:55");
        return sensor;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("CS_UMC_PREFS", Context.MODE_PRIVATE);
    }

    /** Lets the given simulated time pass, with the host's services and the network answering. */
    protected void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            host.run();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
        }
        host.run();
    }

    /** Opens the activity that the given one started last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
