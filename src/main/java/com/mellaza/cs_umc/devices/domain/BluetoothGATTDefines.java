package com.mellaza.cs_umc.devices.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * GATT status codes and their text, for the log; no texts are kept.
 */
public class BluetoothGATTDefines {
    public static final Map<Integer, String> gattErrorCodeStrings = new HashMap<>();
}
