/*
 * Stores boolean flags in the default shared preferences, scoping each key with the device address
 * and an underscore, so address A and key k become A_k.
 */
package com.mellaza.cs_umc.devices.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Boolean preferences kept per device address.
 */
public class PreferenceWR {
    private final String mAddress;
    private final SharedPreferences mPrefs;

    public PreferenceWR(String address, Context context) {
        mAddress = address;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBooleanPreference(String key) {
        // Unset keys read as false.
        return mPrefs.getBoolean(mAddress + "_" + key, false);
    }

    public void setBooleanPreference(String key, boolean value) {
        mPrefs.edit().putBoolean(mAddress + "_" + key, value).apply();
    }
}
