package com.mellaza.cs_umc.devices.domain.profiles;

import java.util.List;

/**
 * This class is a singleton which stores the coefficients involved in calibrating the Pressure values returned from the Barometer Service
 */
public enum BarometerCalibrationCoefficients {
    INSTANCE;

    public volatile double heightCalibration;
    /**
     * volatile covers only the list reference, not changes to its elements.
     */
    public volatile List<Integer> barometerCalibrationCoefficients;
}
