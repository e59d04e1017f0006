package com.mellaza.cs_umc.devices.domain.profiles;

import com.mellaza.cs_umc.devices.domain.Point3D;

/**
 * Converts a sensor's raw value to degrees Celsius.
 */
public enum Sensor {
    /**
     * Object temperature at bytes 0-1 and ambient at bytes 2-3, signed little-endian in 1/128 deg C;
     * x is the ambient temperature.
     */
    IR_TEMPERATURE {
        @Override
        public Point3D convert(byte[] value) {
            return new Point3D(signedAt(value, 2) / 128.0, 0, 0);
        }
    };

    public abstract Point3D convert(byte[] value);

    private static int signedAt(byte[] value, int offset) {
        return (value[offset + 1] << 8) | (value[offset] & 0xFF);
    }
}
