/*
 * Drives the Devices screen as a user would, reaching it through PermissionActivity's Next or
 * building it directly, with SensorDevice instances and Robolectric's Bluetooth shadows feeding
 * the scan. Tests cover the scan list and its count, starting and stopping scans, refusing to pair
 * with nothing or an unknown sensor, the connection timeout, a denied location permission,
 * connecting to a stored address and Bluetooth being switched off. Each test leaves the screen it
 * opened in the devices field for the helpers.
 */
package com.mellaza.cs_umc.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.domain.BleDeviceInfo;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.permission.PermissionActivity;
import com.mellaza.cs_umc.standin.SensorDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DevicesActivityTest extends AppTest {
    private DevicesActivity devices;

    /** PermissionActivity's Next opens the Devices screen, which scans for 5 s under a modal dialog. */
    private ListView open(boolean token) throws Exception {
        // open is scanning plus the full five seconds, so the scan has ended when it returns.
        ListView list = scanning(token);
        settle(5000);
        return list;
    }

    private ListView scanning(boolean token) throws Exception {
        // Stores the sensor prefix and either the token t1 or none, and grants location.
        signIn(token ? "t1" : null);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        permission.findViewById(R.id.buttonNext).performClick();
        devices = next(permission, DevicesActivity.class);
        // 200 ms lets the scan begin and its first results reach the list.
        settle(200);
        return devices.findViewById(R.id.device_list);
    }

    private String text(int id) {
        return text(devices, id);
    }

    private static String name(ListView list, int row) {
        return ((BleDeviceInfo) list.getAdapter().getItem(row)).getBluetoothDevice().getName();
    }

    @Test
    public void scanListsNamedSensorsCountsThemAndStopsAfterFiveSeconds() throws Exception {
        sensor();
        BluetoothDevice unnamed = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99");
        // A second scan result from a device with no name, at -70 dBm.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(unnamed, null, -70, 0));
        ListView list = scanning(true);
        assertEquals(sensor.getName(), name(list, 0));
        assertEquals(1, list.getAdapter().getCount());
        // The status counts both scan results while the list shows only the named sensor: two
        // devices, one row.
        assertEquals("2 devices", text(R.id.status));
        assertEquals("Stop", text(R.id.btn_scan));
        shadowOf(list).performItemClick(0);
        // Five more seconds end the scan, changing the scan button's label.
        settle(5000);
        assertEquals(devices.getString(R.string.searching_text), text(R.id.btn_scan));
        assertEquals(View.GONE, devices.findViewById(R.id.no_device).getVisibility());

        Button scan = devices.findViewById(R.id.btn_scan);
        assertTrue(scan.isEnabled());
        scan.performClick();
        assertEquals("Stop", text(R.id.btn_scan));
        devices.findViewById(R.id.btn_pair).performClick(); // the new scan's list has no row picked
        assertEquals(devices.getString(R.string.want_select_device_text), text(dialog(), cn.pedant.SweetAlert.R.id.title_text));
        scan.performClick();
        assertEquals(devices.getString(R.string.searching_text), text(R.id.btn_scan));

        // buttonRight starts a fresh scan that finds the same one sensor.
        devices.findViewById(R.id.buttonRight).performClick();
        settle(100);
        assertEquals("Stop", text(R.id.btn_scan));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPermanentLocationDenialIsNotAskedAgain() throws Exception {
        // Built without signIn, so location is not granted and the screen asks for it with request
        // code 1122.
        devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(devices).getLastRequestedPermission();
        assertEquals(1122, asked.requestCode);
        devices.onRequestPermissionsResult(1122, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object stays last, so no second request was made after both permissions
        // were refused.
        assertSame(asked, shadowOf(devices).getLastRequestedPermission());
    }

    @Test
    public void noSensorShowsNoDevice() throws Exception {
        // No sensor() call here, so nothing is in range.
        scanning(true);
        assertEquals(View.VISIBLE, devices.findViewById(R.id.no_device).getVisibility());
        settle(5000);
        assertEquals(devices.getString(R.string.cannot_scan_advice), text(R.id.no_device));
    }

    @Test
    public void pairNeedsAKnownSensorThenOpensHomeWithTheDevice() throws Exception {
        sensor();
        // A second sensor whose name does not carry the backend's prefix.
        new SensorDevice("OTHER", "00:11:22:33:44:77");
        ListView list = open(true);
        devices.findViewById(R.id.btn_pair).performClick();
        assertEquals(devices.getString(R.string.want_select_device_text), text(dialog(), cn.pedant.SweetAlert.R.id.title_text));

        // Scan order is not fixed, so the row is found by name; 1 - other is then the real
        // sensor's row.
        int other = name(list, 0).startsWith("OTHER") ? 0 : 1;
        shadowOf(list).performItemClick(other);
        devices.findViewById(R.id.btn_pair).performClick();
        assertEquals(devices.getString(R.string.unknown_device_select), text(dialog(), cn.pedant.SweetAlert.R.id.content_text));
        assertNull(shadowOf(devices).getNextStartedActivity());

        shadowOf(list).performItemClick(1 - other);
        devices.findViewById(R.id.btn_pair).performClick();
        // 300 ms lets the connection to the SensorDevice complete before Home is looked for.
        settle(300);
        MainActivity home = next(devices, MainActivity.class);
        assertEquals("00:11:22:33:44:55", ((BluetoothDevice) home.getIntent().getParcelableExtra("EXTRA_DEVICE")).getAddress());
        assertEquals("00:11:22:33:44:55", prefs().getString("DEVICE_ADDRESS", null));
    }

    @Test
    public void connectionTimesOutAfterTwentySeconds() throws Exception {
        sensor().setInRange(false);
        shadowOf(open(true)).performItemClick(0);
        devices.findViewById(R.id.btn_pair).performClick();
        settle(300);
        // 300 + 19000 ms is just under twenty seconds, so Pair is still disabled; 1500 ms more
        // passes the limit.
        settle(19000);
        assertFalse(devices.findViewById(R.id.btn_pair).isEnabled());
        settle(1500);
        assertFalse(dialog().isShowing());
        assertTrue(ShadowToast.showedCustomToast("Turning BT adapter off and on again may fix Android BLE stack problems", R.id.textViewContent));
        assertTrue(devices.findViewById(R.id.btn_pair).isEnabled());
        assertNull(shadowOf(devices).getNextStartedActivity());
    }

    @Test
    public void pairedSensorSeenInAScanIsConnectedWithoutATap() throws Exception {
        sensor();
        // The stored address is the one sensor() gives its SensorDevice, so the scan that finds it
        // connects on its own within 200 + 600 ms.
        prefs().edit().putString("DEVICE_ADDRESS", "00:11:22:33:44:55").apply();
        scanning(true);
        settle(600);
        assertEquals(sensor.getName(), ((BluetoothDevice) next(devices, MainActivity.class).getIntent().getParcelableExtra("EXTRA_DEVICE")).getName());
    }

    @Test
    public void bluetoothSwitchedOffClearsTheList() throws Exception {
        sensor();
        ListView list = open(true);
        assertEquals(1, list.getAdapter().getCount());
        // Switches the host's Bluetooth off through AndroidHost.
        host.switchBluetooth(false);
        settle(100);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, devices.findViewById(R.id.no_device).getVisibility());
    }
}
