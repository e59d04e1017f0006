package com.mellaza.cs_umc.util;

/**
 * Implement this interface for static long values.
 */
public interface LongValueEnum {
    /**
     * Method which returns the associated value.
     *
     * @return associated long value.
     */
    long getValue();
}
