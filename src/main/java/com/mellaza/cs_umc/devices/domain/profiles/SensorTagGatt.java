/*
 * Holds the UUID constants used to look up the sensor's services and characteristics;
 * BluetoothLeService uses the configuration descriptor UUID to switch notifications.
 */
package com.mellaza.cs_umc.devices.domain.profiles;

import java.util.UUID;

/**
 * UUIDs of the sensor's GATT services and characteristics.
 */
public class SensorTagGatt {
    /**
     * The service and its characteristics share one 128-bit base and differ only in the first
     * group: ba00 is the service and ba01 to ba05 are its characteristics.
     */
    public static final UUID UUID_CURRENT_DATA_SERVICE = UUID.fromString("f000ba00-0451-4000-b000-000000000000");
    public static final UUID UUID_CURRENT_DATA_CHARACTERISTIC = UUID.fromString("f000ba01-0451-4000-b000-000000000000");
    public static final UUID UUID_LOGGED_DATA_REQUEST_CHARACTERISTIC = UUID.fromString("f000ba02-0451-4000-b000-000000000000");
    public static final UUID UUID_LOGGED_DATA_CHARACTERISTIC = UUID.fromString("f000ba03-0451-4000-b000-000000000000");
    public static final UUID UUID_LOGGED_DATA_REQUEST_INTERVAL_CHARACTERISTIC = UUID.fromString("f000ba04-0451-4000-b000-000000000000");
    public static final UUID UUID_MINUTES_SINCE_LAST_LOG_CHARACTERISTIC = UUID.fromString("f000ba05-0451-4000-b000-000000000000");
    /** The standard client characteristic configuration descriptor (0x2902). */
    public static final UUID UUID_CURRENT_DATA_DESCRIPTOR_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The IRT group follows the same pattern: aa00 is the service and aa01 to aa03 are its
     * characteristics.
     */
    public static final UUID UUID_IRT_SERV = UUID.fromString("f000aa00-0451-4000-b000-000000000000");
    public static final UUID UUID_IRT_DATA = UUID.fromString("f000aa01-0451-4000-b000-000000000000");
    public static final UUID UUID_IRT_CONF = UUID.fromString("f000aa02-0451-4000-b000-000000000000");
    public static final UUID UUID_IRT_PERI = UUID.fromString("f000aa03-0451-4000-b000-000000000000");
}
