/*
 * Exercises the map screen reached from the second setup row. Location permission is requested
 * through the setup, and a location-off prompt leads to the system settings. The first position
 * reading inside Constants.GPS_ACCURACY centres the map, and later readings are ignored. A drag
 * moves the camera, and Done returns the moved centre together with a saved map image, which the
 * setup then stores. A second test adds and removes a MapFragment before any accurate reading; it
 * passes if a reading delivered afterwards throws nothing.
 */
package com.mellaza.cs_umc.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.environment.SetupTest;
import com.mellaza.cs_umc.util.Constants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends SetupTest {

    /**
     * Sends down, move and up events 50 ms apart. They start at the view's centre and end offset
     * by dx, dy, so the map receives one drag gesture.
     */
    private static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void firstAccurateFixPlacesTheMarkerAndDoneReturnsTheMovedCentre() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        EnvironmentActivity env = openSetup(true);
        locationMode(Settings.Secure.LOCATION_MODE_OFF);
        row(env, 1);
        // Location permission is not yet granted, so opening the row first asks for it and does
        // not start the map.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(env).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is set on the app first and then delivered by hand with request code 1, the
        // way the framework would report it.
        env.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ActivityController<MapActivity> c = open(env, MapActivity.class);
        MapActivity a = c.get();
        assertEquals("Yes, Change it!", text(dialog(), cn.pedant.SweetAlert.R.id.confirm_button)); // location mode is off
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // The activity goes through stop and restart around the mode change, as it would while the
        // settings screen is in front.
        c.pause().stop();
        locationMode(Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        c.restart().start().resume();
        settle(200);

        GoogleMap[] map = new GoogleMap[1];
        MapView view = (MapView) a.getFragmentManager().findFragmentById(R.id.map).getView();
        view.getMapAsync(m -> map[0] = m);
        // A reading 30 beyond the accuracy limit leaves the camera at its starting latitude of 0.
        // A reading 10 inside the limit moves the camera onto that reading.
        fix(-37.80, 144.90, Constants.GPS_ACCURACY + 30); // too coarse: ignored
        assertEquals(0, map[0].getCameraPosition().target.latitude, 1e-9);
        fix(-37.81, 144.96, Constants.GPS_ACCURACY - 10);
        assertEquals(-37.81, map[0].getCameraPosition().target.latitude, 1e-9);

        drag(view, -120, 80);
        settle(200);
        LatLng moved = map[0].getCameraPosition().target;
        // Dragging left and down (dx -120, dy 80) pans the camera east and north, so both
        // longitude and latitude end up above the reading.
        assertTrue(moved.longitude > 144.96 && moved.latitude > -37.81);
        fix(-33.87, 151.21, 5); // updates stopped after the first accepted fix
        assertEquals(moved, map[0].getCameraPosition().target);
        a.findViewById(R.id.buttonDone).performClick();
        settle(200);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(moved.latitude, result.getDoubleExtra("LAT", 0), 1e-9);
        assertEquals(moved.longitude, result.getDoubleExtra("LON", 0), 1e-9);
        // The returned image must sit directly in the app's files directory and decode as a
        // bitmap.
        File image = new File(result.getStringExtra(Constants.MAP_IMAGE));
        assertEquals(app.getFilesDir(), image.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
        handBack(env, c);
        assertTrue(step(env, 1).isSetUp());
        assertEquals(moved.longitude, step(env, 1).getLon(), 1e-9);
    }

    @Test
    public void aMapFragmentLeftBeforeAnAccurateFixStopsItsUpdates() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EnvironmentActivity env = openSetup(true);
        row(env, 1);
        MapActivity a = open(env, MapActivity.class).get();
        MapFragment f = new MapFragment();
        // commitNow adds, and later removes, the fragment synchronously, so the reading below
        // arrives after the fragment is detached.
        a.getSupportFragmentManager().beginTransaction().add(f, "map").commitNow();
        settle(200);
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        fix(-37.81, 144.96, Constants.GPS_ACCURACY - 10); // reaches no detached fragment
    }
}
