package com.mellaza.cs_umc.util;

import android.provider.Settings;

import com.mellaza.cs_umc.CSUMCApplication;

/**
 * Location settings helpers.
 */
public final class GPSUtils {

    private GPSUtils() {
    }

    /**
     * The device's location mode setting, e.g. Settings.Secure.LOCATION_MODE_HIGH_ACCURACY.
     */
    public static int getLocatingMode() {
        return Settings.Secure.getInt(CSUMCApplication.sAppContext.getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }
}
