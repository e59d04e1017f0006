package com.mellaza.cs_umc.devices.domain.profiles;

import com.mellaza.cs_umc.devices.domain.Point3D;

/**
 * The <code>MagnetometerCalibrationCoefficients</code> class is for saving the value of
 * magnetometer calibration.
 *
 */
public enum MagnetometerCalibrationCoefficients {
    /**
     * This single shared instance holds the calibration value, which starts at the origin until it
     * is overwritten.
     */
    INSTANCE;
    Point3D val= new Point3D(0.0,0.0,0.0);
}
