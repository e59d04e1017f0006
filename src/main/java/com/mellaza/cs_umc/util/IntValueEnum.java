package com.mellaza.cs_umc.util;

/**
 * Implement this interface for static integer values.
 */
public interface IntValueEnum {
    /**
     * Method which returns the associated value.
     *
     * @return associated integer value.
     */
    int getValue();
}
