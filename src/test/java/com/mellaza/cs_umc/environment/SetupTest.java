/*
 * Base class for the setup screen tests; it prepares the state the screen needs before it is
 * built. That state is a stored token, a Bluetooth device set on the application, and location
 * switched on. Each step helper taps the step's row first, because the step screen is built from
 * the intent that tap started for result, and it ends with handBack once that screen has finished.
 * The latest setup controller is kept in a field so tests can pause or destroy it. Location fixes
 * and camera pictures are simulated here.
 */
package com.mellaza.cs_umc.environment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.domain.EnvironmentDatum;
import com.mellaza.cs_umc.locationattrib.LocationAttributesActivity;
import com.mellaza.cs_umc.map.MapActivity;
import com.mellaza.cs_umc.upload.UploadImagesActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The setup screen as Home starts it, with the sensor connected; the steps run their real screens and hand the results back. */
public abstract class SetupTest extends AppTest {
    /**
     * The location, camera and storage permissions that tests running the full flow grant up
     * front.
     */
    protected static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The controller of the most recent setup screen; openSetup overwrites it, so a test that
     * opens a second screen destroys the first one beforehand.
     */
    protected ActivityController<EnvironmentActivity> setup;

    /**
     * registered chooses the stored token: user()'s token, or the fixed t1. The device and the
     * high-accuracy location mode are set before the activity is built, so the screen starts with
     * both in place. Tapping Get Start reveals the step list.
     */
    protected EnvironmentActivity openSetup(boolean registered) {
        sensor();
        prefs().edit().putString(TOKEN, registered ? user() : "t1").apply();
        ((CSUMCApplication) app).setBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        locationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        setup = Robolectric.buildActivity(EnvironmentActivity.class, new Intent(app, EnvironmentActivity.class)).setup();
        EnvironmentActivity env = setup.get();
        env.findViewById(R.id.buttonGetStart).performClick();
        return env;
    }

    /**
     * Sets both the secure setting and the LocationManager shadow's enabled flag so both agree.
     * Any mode other than LOCATION_MODE_OFF counts as enabled.
     */
    protected void locationMode(int mode) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(mode != Settings.Secure.LOCATION_MODE_OFF);
    }

    /** Taps the button of step i (scrolled to). */
    protected static TextView row(EnvironmentActivity env, int i) {
        ListView list = env.findViewById(R.id.dataListView);
        // A fresh row view is built with no recycled view, so the tap goes through the click
        // handling the adapter attaches for that position.
        TextView button = list.getAdapter().getView(i, null, list).findViewById(R.id.buttonEnvType);
        button.performClick();
        return button;
    }

    protected static EnvironmentDatum step(EnvironmentActivity env, int i) {
        return (EnvironmentDatum) ((ListView) env.findViewById(R.id.dataListView)).getAdapter().getItem(i);
    }

    /**
     * startedForResult gives the intent that from started for c, and c is built and set up from
     * that intent. The row tap that starts the screen must therefore come first.
     */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> c) {
        return Robolectric.buildActivity(c, startedForResult(from, c)).setup();
    }

    /** The finished screen goes away and its result reaches `to`. */
    protected static void handBack(Activity to, ActivityController<?> sub) {
        Activity a = sub.get();
        assertTrue(a.isFinishing());
        // The sub screen is torn down before its result is replayed with its own intent, result
        // code and result data, as happens when it leaves the back stack.
        sub.pause().stop().destroy();
        shadowOf(to).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Waits for the next dialog (the answer to the request sent). */
    protected void answer() throws Exception {
        // The dialog showing before the request is remembered, so the wait only ends on a
        // different dialog that is showing.
        Dialog before = dialog();
        await(() -> dialog() != before && dialog().isShowing());
    }

    /**
     * Opens the attributes screen from row 0 and waits until its conditions button has been given
     * a tag before tapping Done.
     */
    protected void attributes(EnvironmentActivity env) throws Exception {
        row(env, 0);
        ActivityController<LocationAttributesActivity> c = open(env, LocationAttributesActivity.class);
        await(() -> c.get().findViewById(R.id.buttonConditions).getTag() != null);
        c.get().findViewById(R.id.buttonDone).performClick();
        handBack(env, c);
    }

    /**
     * Opens the map screen from row 1. Waits are placed before the simulated fix and after Done,
     * so the screen has run its queued work at each point.
     */
    protected void map(EnvironmentActivity env, double lat, double lon) throws Exception {
        row(env, 1);
        ActivityController<MapActivity> c = open(env, MapActivity.class);
        settle(200);
        fix(lat, lon, 10);
        c.get().findViewById(R.id.buttonDone).performClick();
        settle(200);
        handBack(env, c);
    }

    /**
     * Row 2 opens the photo screen, and its dialog's start button launches the camera intent. A
     * picture is written to the file named in EXTRA_OUTPUT and the camera answers RESULT_OK with
     * no data. The note is typed before Upload.
     */
    protected void photo(EnvironmentActivity env, String note) throws Exception {
        row(env, 2);
        ActivityController<UploadImagesActivity> c = open(env, UploadImagesActivity.class);
        dialog().findViewById(R.id.buttonStart).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) c.get().findViewById(R.id.editTextNote)).setText(note);
        c.get().findViewById(R.id.buttonUpload).performClick();
        handBack(env, c);
    }

    protected void fix(double lat, double lon, float accuracy) throws Exception {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(accuracy);
        // The fix carries the present elapsed-realtime time.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        settle(5000); // the app asks for a fix every 5 s
    }

    /**
     * Writes a solid-colour 1600 by 1200 bitmap to path as a quality-100 JPEG and returns the
     * file.
     */
    protected static File picture(String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4C8C2B);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return new File(path);
    }
}
