/*
 * Builds a static lookup from HCI error code to readable text once, when the class is first
 * loaded. The static block fills the map from an array whose index is the code, so get(code)
 * returns the text, or null for any code past the array's end (above 62).
 */
package com.mellaza.cs_umc.devices.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * HCI error codes (Bluetooth Core specification) and their text.
 */
public class HCIDefines {
    public static final Map<Integer, String> hciErrorCodeStrings = new HashMap<>();

    static {
        // Order carries the meaning: the entry at index i is the text for code i, so the Reserved
        // entries hold their places; index 8 (0x08) gives Connection timeout and index 19 (0x13)
        // gives Remote user terminated connection. Inserting or removing an entry shifts every
        // later code.
        String[] texts = {"Success", "Unknown HCI command", "Unknown connection identifier",
                "Hardware failure", "Page timeout", "Authentication failure", "PIN or key missing",
                "Memory capacity exceeded", "Connection timeout", "Connection limit exceeded",
                "Synchronous connection limit to a device exceeded", "Connection already exists",
                "Command disallowed", "Connection rejected due to limited resources",
                "Connection rejected due to security reasons", "Connection rejected due to unacceptable BD_ADDR",
                "Connection accept timeout exceeded", "Unsupported feature or parameter value",
                "Invalid HCI command parameters", "Remote user terminated connection",
                "Remote device terminated connection due to low resources",
                "Remote device terminated connection due to power off", "Connection terminated by local host",
                "Repeated attempts", "Pairing not allowed", "Unknown LMP PDU", "Unsupported remote feature",
                "SCO offset rejected", "SCO interval rejected", "SCO air mode rejected",
                "Invalid LMP or LL parameters", "Unspecified error", "Unsupported LMP or LL parameter value",
                "Role change not allowed", "LMP or LL response timeout", "LMP error transaction collision",
                "LMP PDU not allowed", "Encryption mode not acceptable", "Link key cannot be changed",
                "Requested QoS not supported", "Instant passed", "Pairing with unit key not supported",
                "Different transaction collision", "Reserved", "QoS unacceptable parameter", "QoS rejected",
                "Channel classification not supported", "Insufficient security", "Parameter out of mandatory range",
                "Reserved", "Role switch pending", "Reserved", "Reserved slot violation", "Role switch failed",
                "Extended inquiry response too large", "Secure simple pairing not supported by host",
                "Host busy - pairing", "Connection rejected due to no suitable channel found", "Controller busy",
                "Unacceptable connection parameters", "Advertising timeout",
                "Connection terminated due to MIC failure", "Connection failed to be established"};
        // Keys are boxed from i, so lookups need an Integer key (an int autoboxes to one); a Long
        // key never matches.
        for (int i = 0; i < texts.length; i++) {
            hciErrorCodeStrings.put(i, texts[i]);
        }
    }
}
