/*
 * Runs the data collection setup screen through its steps against the test backend. It then checks
 * what the backend stores and what Home shows afterwards. Each test opens the screen either
 * through openSetup or from Home, and fills the attributes, map and photo steps with the SetupTest
 * helpers. It then taps the Submit row (step 3) and waits with answer() for the reply dialog. The
 * cases cover the success path back to Home, the order of Submit's checks, the override offered
 * when a run is already going, the unregistered and offline failures, a second location permission
 * request, and row recycling with map image sending.
 */
package com.mellaza.cs_umc.environment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.map.MapActivity;
import com.mellaza.cs_umc.standin.BackendServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import cn.pedant.SweetAlert.R.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EnvironmentActivityTest extends SetupTest {

    /**
     * Home stops the logger first, so an interval of 30 at the end can only come from Home acting
     * on a successful setup result.
     */
    @Test
    public void setupFromHomeStartsRecordingAndHomeShowsSuccess() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<MainActivity> home = openHome(user(), 200);
        MainActivity main = home.get();
        main.stopLoggerInterval(); // the logger stopped, as after an earlier retrieve
        settle(100);
        assertEquals(0, sensor.getInterval());

        main.findViewById(R.id.buttonSetup).performClick();
        main.findViewById(R.id.buttonSetupExp).performClick();
        // The setup screen is built from the intent Home started for result, so its result can
        // later be handed back to Home.
        setup = open(main, EnvironmentActivity.class);
        // Home goes to the background as it would when the setup screen covers it, and it is
        // restarted only after handBack has delivered the result.
        home.pause().stop();
        EnvironmentActivity env = setup.get();
        env.findViewById(R.id.buttonGetStart).performClick();
        assertEquals(View.VISIBLE, env.findViewById(R.id.dataListView).getVisibility());
        assertEquals("Submit", text(row(env, 3))); // the steps of envListData.json
        attributes(env);
        map(env, -37.81, 144.96);
        photo(env, "Near a wall");
        // Tapping the Submit row sends the collected location to the backend, and answer() then
        // waits for the dialog carrying the server's reply.
        row(env, 3);
        answer();

        // The backend now keeps the new location as this sensor's running experiment: the
        // coordinates come from the simulated fix, the area type from the attributes left as they
        // were, and the description from the photo note.
        BackendServer.Location l = backend.runningExperiment(sensor.getName());
        assertEquals(-37.81, l.latitude, 1e-6);
        assertEquals(144.96, l.longitude, 1e-6);
        assertEquals(1, l.areaTypeId);
        assertEquals("Near a wall", l.description);
        assertTrue(l.mapImage.length > 0 && l.locationImage.length > 0);
        assertEquals("Data collection set up", text(dialog(), id.content_text));
        dialog().findViewById(id.confirm_button).performClick();
        handBack(main, setup);
        // Restarting Home makes it act on the handed-back result, and the wait gives its follow-up
        // work time to finish before its dialog and preferences are read.
        home.restart().resume();
        settle(1500);

        // Success sets env_status, stores the new location's id under Location_Id and sets the
        // logger interval back to 30.
        assertEquals("Success!", text(dialog(), id.title_text));
        assertTrue(prefs().getBoolean("env_status", false));
        assertEquals(l.id, prefs().getInt("Location_Id", 0));
        assertEquals(30, sensor.getInterval());
    }

    /**
     * Submit checks the location before the attributes. With neither set, the toast asks for a
     * location, and with only the map done it asks for attributes. Neither case sends a request.
     */
    @Test
    public void submitNeedsTheLocationThenTheAttributes() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnvironmentActivity env = openSetup(true);
        row(env, 3);
        assertEquals("To Continue, Please Select a location", toast());
        map(env, -37.81, 144.96);
        row(env, 3);
        assertEquals("To Continue, Please Select  location attributes", toast());
        // The pause gives any request time to reach the backend, so the empty location list shows
        // that none was sent.
        settle(300);
        assertTrue(backend.getLocations().isEmpty());
    }

    /**
     * With a run already going for the sensor, the first submit leaves only that run on the
     * backend and offers Override. Confirming sends the location again, which ends the old run and
     * makes the new one running, and the last confirm finishes the screen with RESULT_OK.
     */
    @Test
    public void code4OffersOverrideWhichSendsAgainAsRequestType1() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnvironmentActivity env = openSetup(true);
        // The run that exists before setup; its id is kept to check afterwards that the override
        // stopped it.
        int old = backend.addExperiment(sensor.getName(), 1, 2, 1, 1);
        attributes(env);
        map(env, -37.81, 144.96);
        row(env, 3);
        answer();
        assertEquals(1, backend.getLocations().size());
        assertEquals("Override", text(dialog(), id.confirm_button));
        dialog().findViewById(id.confirm_button).performClick();
        answer();
        assertFalse(backend.getLocation(old).running);
        assertEquals(-37.81, backend.runningExperiment(sensor.getName()).latitude, 1e-6);
        dialog().findViewById(id.confirm_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(env).getResultCode());
    }

    /**
     * openSetup(false) stores the plain token t1 instead of a registered user's token, so submit
     * ends in the not-registered dialog. A second screen, submitted after the backend is shut
     * down, ends in the no-connection dialog. Both leave RESULT_CANCELED and env_status unset.
     */
    @Test
    public void noSensorFoundOrNetworkErrorIsNoSuccessForHome() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnvironmentActivity env = openSetup(false);
        attributes(env);
        map(env, -37.81, 144.96);
        row(env, 3);
        answer();
        assertEquals("This sensor is not registered", text(dialog(), id.content_text));
        dialog().findViewById(id.confirm_button).performClick();
        assertTrue(env.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(env).getResultCode());

        // The first screen is destroyed before openSetup replaces the shared setup controller with
        // a new one.
        setup.pause().stop().destroy();
        env = openSetup(false);
        attributes(env);
        map(env, -37.81, 144.96);
        // The backend is shut down only after the steps are filled, so the submit request alone
        // meets the network failure.
        backend.shutdown();
        row(env, 3);
        answer();
        assertEquals(app.getString(R.string.no_connection_msg), text(dialog(), id.content_text));
        dialog().findViewById(id.confirm_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(env).getResultCode());
        assertFalse(prefs().getBoolean("env_status", false));
    }

    /**
     * No permissions are granted here. Denying the first location request (code 1) makes the
     * screen ask once more with code 1122. Denying that too asks nothing further, while granting
     * it starts the map screen for result.
     */
    @Test
    public void aDeniedLocationIsAskedOnceMoreAndThatGrantOpensTheMap() throws Exception {
        EnvironmentActivity env = openSetup(true);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        row(env, 1);
        env.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(env).getLastRequestedPermission();
        assertEquals(1122, again.requestCode);
        env.onRequestPermissionsResult(1122, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(again, shadowOf(env).getLastRequestedPermission()); // asked once more, then no more

        row(env, 1);
        env.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The shadow grant makes the screen's own permission check pass, matching the granted
        // result reported next.
        shadowOf(app).grantPermissions(location);
        env.onRequestPermissionsResult(1122, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        startedForResult(env, MapActivity.class);
    }

    /** A recycled row shows only its own step; a map image that cannot be compressed is sent as it is. */
    @Test
    public void aRecycledRowShowsOnlyItsOwnStepAndTheMapImageIsSentUncompressedIfNeeded() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnvironmentActivity env = openSetup(true);
        attributes(env);
        map(env, -37.81, 144.96);
        // The map row's view (row 1) is passed as the recycled view for row 0, which must then not
        // keep the map step's image.
        ListView list = env.findViewById(R.id.dataListView);
        View mapRow = list.getAdapter().getView(1, null, list);
        View row = list.getAdapter().getView(0, mapRow, list);
        assertEquals(View.GONE, row.findViewById(R.id.imageViewData).getVisibility());
        // Each row is sized to a quarter of the list's height.
        assertEquals(list.getHeight() / 4, row.getLayoutParams().height);

        assertTrue(new File(app.getCacheDir(), "images").createNewFile()); // no folder for the compressed copy
        row(env, 3);
        answer();
        // The map image still reaches the backend non-empty even though the compressed copy could
        // not be written.
        assertTrue(backend.runningExperiment(sensor.getName()).mapImage.length > 0);
    }
}
