package com.mellaza.cs_umc.devices.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * GATT status codes (ATT errors and the Android stack's own) and their text.
 */
public class BluetoothGATTDefines {
    public static final Map<Integer, String> gattErrorCodeStrings = new HashMap<>();

    static {
        String[] texts = {"0x00", "Success", "0x01", "Invalid handle", "0x02", "Read not permitted",
                "0x03", "Write not permitted", "0x04", "Invalid PDU", "0x05", "Insufficient authentication",
                "0x06", "Request not supported", "0x07", "Invalid offset", "0x08", "Insufficient authorization",
                "0x09", "Prepare queue full", "0x0a", "Attribute not found", "0x0b", "Attribute not long",
                "0x0c", "Insufficient encryption key size", "0x0d", "Invalid attribute value length",
                "0x0e", "Unlikely error", "0x0f", "Insufficient encryption", "0x10", "Unsupported group type",
                "0x11", "Insufficient resources", "0x80", "No resources", "0x81", "Internal error",
                "0x82", "Wrong state", "0x83", "Database full", "0x84", "Busy", "0x85", "Error",
                "0x86", "Command started", "0x87", "Illegal parameter", "0x88", "Pending",
                "0x89", "Authentication failed", "0x8a", "More", "0x8b", "Invalid configuration",
                "0x8c", "Service started", "0x8d", "Encrypted, no MITM", "0x8e", "Not encrypted",
                "0x8f", "Connection congested", "0x93", "Connection timeout", "0x101", "Failure"};
        for (int i = 0; i < texts.length; i += 2) {
            gattErrorCodeStrings.put(Integer.decode(texts[i]), texts[i + 1]);
        }
    }
}
