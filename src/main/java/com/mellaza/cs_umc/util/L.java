package com.mellaza.cs_umc.util;

/**
 * A helper class to ease logging events.
 */
public final class L {

    /**
     * Debug logging hook; currently logs nothing.
     *
     * @param tag  The class name.
     * @param text The text to log.
     */
    public static void debug(final String tag, final String text) {
    }
}
