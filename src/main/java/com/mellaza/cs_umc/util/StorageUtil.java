package com.mellaza.cs_umc.util;

import com.mellaza.cs_umc.CSUMCApplication;

import java.io.File;

/**
 * File storage helpers.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /**
     * A new writable image file path in the app's own storage.
     */
    public static String getUserDir() {
        return new File(CSUMCApplication.sAppContext.getFilesDir(),
                "map_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
