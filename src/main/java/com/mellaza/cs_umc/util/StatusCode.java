package com.mellaza.cs_umc.util;

/**
 * Status codes based on application requirements.
 */
public enum StatusCode implements LongValueEnum {
    /**
     * getValue() returns these fixed numbers regardless of declaration order. NO_RESULT is the
     * only zero.
     */
    NO_RESULT(0L), SUCCESS(1L), ERROR(2L), MESSAGE(3L),
    ALREADY_REGISTERED(4L), SENSOR_CHANGED(5L), NO_SENSOR_FOUND(6L),
    VALUE_REQUIRED(7L);

    //Holds associated value
    private final long mValue;

    private StatusCode(long pValue) {
        mValue = pValue;
    }

    public long getValue() {
        return mValue;
    }
}
