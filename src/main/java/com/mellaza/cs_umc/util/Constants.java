package com.mellaza.cs_umc.util;

/**
 * Shared constant values.
 */
public final class Constants {
    /** Intent extra key of the saved map image path. */
    public static final String MAP_IMAGE = "MAP_IMAGE";
    /** Largest accepted location accuracy, in metres. */
    public static final float GPS_ACCURACY = 50f;

    private Constants() {
    }
}
