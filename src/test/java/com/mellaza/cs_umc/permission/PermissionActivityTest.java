/*
 * Tests the permission screen, whose Next button opens Devices only while location permission is
 * granted and Bluetooth is on. The first test grants coarse location through request code 1122 and
 * then switches Bluetooth on. It checks that each button disables as its condition holds and that
 * Next enables only at the end. The second test starts with both location providers off and
 * follows the settings prompt. It checks that a denial asks again only when the system would show
 * a rationale, and that switching Bluetooth off disables Next again.
 */
package com.mellaza.cs_umc.permission;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Button;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionActivityTest extends AppTest {

    @Test
    public void nextOpensDevicesOnceLocationAndBluetoothHold() throws Exception {
        // Bluetooth starts off, so Next must stay disabled even after location is granted.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Button location = activity.findViewById(R.id.buttonLocation), bluetooth = activity.findViewById(R.id.buttonBluetooth),
                next = activity.findViewById(R.id.buttonNext);
        assertFalse(next.isEnabled());

        location.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1122, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is delivered by hand once the grant is set on the app, matching what the
        // framework would report.
        activity.onRequestPermissionsResult(1122, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(location.isEnabled());
        assertEquals(activity.getString(R.string.location_enabled_btn_text), text(location));
        assertFalse(next.isEnabled());

        bluetooth.performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // The screen updates when the adapter is switched on, without any activity result being
        // delivered for the enable request.
        host.switchBluetooth(true);
        settle(100);
        assertFalse(bluetooth.isEnabled());
        assertTrue(next.isEnabled());

        next.performClick();
        started(activity, DevicesActivity.class);
    }

    /** Location off asks to open its settings; a denial asks again unless permanent; Bluetooth switched off disables Next. */
    @Test
    public void locationOffDenialAndBluetoothOff() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the screen shows the gps/network prompt as soon as it starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals(activity.getString(R.string.gps_network_enable_msg), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(0);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        activity.onRequestPermissionsResult(1122, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getLastRequestedPermission()); // never ask again: the system shows no rationale
        // Once the system would show a rationale, the same denial leads to a fresh request with
        // code 1122.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        activity.onRequestPermissionsResult(1122, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1122, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(perms);
        activity.onRequestPermissionsResult(1122, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Button next = activity.findViewById(R.id.buttonNext);
        assertTrue(next.isEnabled());
        assertFalse(activity.findViewById(R.id.buttonBluetooth).isEnabled()); // Bluetooth already on
        // Switching Bluetooth off after Next was enabled must disable Next and enable the
        // Bluetooth button again.
        host.switchBluetooth(false);
        settle(100);
        assertFalse(next.isEnabled());
        assertTrue(activity.findViewById(R.id.buttonBluetooth).isEnabled());
    }
}
