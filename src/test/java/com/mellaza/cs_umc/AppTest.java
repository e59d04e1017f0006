package com.mellaza.cs_umc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.standin.AndroidHost;
import com.mellaza.cs_umc.standin.BackendServer;
import com.mellaza.cs_umc.standin.SensorDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with the backend and the sensor stand-ins, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String TOKEN = "CS_UMC_ACCESS_TOKEN_PREFS", EMAIL = "ann@example.org";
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
        // Each test gets its own EventBus: screens left open by earlier tests stay on the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = new BackendServer();
        backend.start(URI.create(BuildConfig.API_REST_HOST).getPort());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host = new AndroidHost(app, BluetoothLeService.class);
    }

    @After
    public void stopHost() throws Exception {
        // What the app's own threads post lands in this test's looper, not in the next test's.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Ann, verified, owning the sensor; returns her token. */
    protected String user() {
        return backend.addUser("Ann", EMAIL, sensor().getName());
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

    /** Lets time pass slowly, with the network answering, until done; fails after 20 s of real time. */
    protected void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(50);
        }
    }

    /** The backend stopped, and a server on its port that answers the next request with this error status. */
    protected MockWebServer errorStatus(int code) throws Exception {
        backend.shutdown();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(code));
        server.start(InetAddress.getByName("127.0.0.1"), URI.create(BuildConfig.API_REST_HOST).getPort());
        return server;
    }

    /** The intent of the activity that the given one started last, checking its class. */
    protected static Intent started(Activity from, Class<?> expected) {
        return is(expected, shadowOf(from).getNextStartedActivity());
    }

    /** The same for an activity started for a result. */
    protected static Intent startedForResult(Activity from, Class<?> expected) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        return is(expected, started == null ? null : started.intent);
    }

    private static Intent is(Class<?> expected, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that the given one started last, checking its class. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The sensor prefix and the token (null: none) stored as the app keeps them, and location granted. */
    protected void signIn(String token) {
        prefs().edit().putString("sensor_prefix", backend.getPrefix()).apply();
        if (token != null) prefs().edit().putString(TOKEN, token).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The Devices screen scans for the given time; then the sensor's row is selected and Pair tapped. */
    protected ActivityController<DevicesActivity> pair(long scan) throws Exception {
        sensor();
        ActivityController<DevicesActivity> devices = Robolectric.buildActivity(DevicesActivity.class).setup();
        settle(scan);
        shadowOf((ListView) devices.get().findViewById(R.id.device_list)).performItemClick(0);
        devices.get().findViewById(R.id.btn_pair).performClick();
        settle(300);
        return devices;
    }

    /** Home as Pair opens it with the token stored, once the sensor's services are up; the Devices screen stops. */
    protected ActivityController<MainActivity> openHome(String token, long scan) throws Exception {
        signIn(token);
        ActivityController<DevicesActivity> devices = pair(scan);
        Intent intent = started(devices.get(), MainActivity.class);
        ActivityController<MainActivity> home;
        // Home asks the server in onCreate and listens from onStart: the server answers once Home has started,
        // as over a real network (its answers are synchronized on it).
        synchronized (backend) {
            home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        devices.pause().stop();
        for (int i = 0; i < 10; i++) {
            settle(50);
            Thread.sleep(20);
        }
        return home;
    }

    /** Opens Home's side menu and taps the given row. */
    protected static void menu(MainActivity main, int row) {
        main.findViewById(R.id.buttonMenu).performClick();
        ListView list = main.findViewById(R.id.leftDrawerList);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    protected static String text(Dialog d, int id) {
        return text(d.findViewById(id));
    }

    /** The text of the latest toast (the app's toasts show it in textViewContent). */
    protected static String toast() {
        return text(ShadowToast.getLatestToast().getView().findViewById(R.id.textViewContent));
    }
}
