package com.mellaza.cs_umc.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This helper class takes a screen shot of the current view.
 */
public class Screenshot {

    /**
     * Taking screenshot of the current view.
     *
     * @param pView View
     * @return Bitmap - screen shot
     */
    public static Bitmap takescreenshot(View pView) {
        // Enabling the cache for the view
        pView.setDrawingCacheEnabled(true);
        // Build the cache
        pView.buildDrawingCache(true);
        // Creating the bitmap
        Bitmap screenshotBMP = Bitmap.createBitmap(pView.getDrawingCache());
        // Disabling the cache
        pView.setDrawingCacheEnabled(false);
        // returning bitmap object
        return screenshotBMP;
    }

    /**
     * Taking screenshot of the current view.
     *
     * @param pView rootView
     * @return Bitmap - screen shot
     */
    public static Bitmap takescreenshotOfRootView(View pView) {
        // Captures the whole window hierarchy the view belongs to, not only the view itself.
        return takescreenshot(pView.getRootView());
    }

    /**
     * Storing the captured screen shot to storage.
     *
     * @param bitmap      screen shot
     * @param pFilename - Filename which should be used in storage
     */
    public static void storeScreenshot(Bitmap bitmap, String pFilename) {
        // Written directly under the external storage root, which needs storage write permission.
        // An existing file of the same name is overwritten, and any subdirectory in pFilename must
        // already exist.
        String mPath = Environment.getExternalStorageDirectory().toString() + "/" + pFilename;
        // Create a file
        File imageFile = new File(mPath);
        OutputStream outputStream = null;
        try {
            // Throws if the path cannot be opened. All failures here are swallowed, so the caller
            // gets no sign that nothing was saved.
            outputStream = new FileOutputStream(imageFile);
            // JPEG quality on the 0 to 100 scale. Any transparency in the bitmap is lost.
            int quality = 90;
            // compress as JPEG
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                    outputStream);
            // flush the written data
            outputStream.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Null when opening the file failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {

                }
            }
        }
    }
}
