package com.mellaza.cs_umc.permission;

import android.widget.Button;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PermissionBluetoothTest extends AppTest {

    @Test
    public void bluetoothButtonAndNextFollowTheAdapter() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Button bluetooth = permission.findViewById(R.id.buttonBluetooth), next = permission.findViewById(R.id.buttonNext);
        assertFalse(bluetooth.isEnabled());
        assertTrue(next.isEnabled());

        host.switchBluetooth(false);
        settle(100);
        assertTrue(bluetooth.isEnabled());
        assertFalse(next.isEnabled());

        host.switchBluetooth(true);
        settle(100);
        assertFalse(bluetooth.isEnabled());
        assertTrue(next.isEnabled());
    }
}
