package com.mellaza.cs_umc.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Utility class for Input/Output related tasks.
 */
public final class IOUtils {

    /**
     * Method to load a text file from assets.
     *
     * @param context  Application Context.
     * @param fileName Name of the file.
     * @return Loaded text from the file.
     */
    public static String loadJsonFromFile(Context context, String fileName) {
        // Never returns null: a missing asset or read failure is swallowed, and the result is
        // whatever text was read before it, possibly empty.
        StringBuilder holder = new StringBuilder();
        char[] buffer = new char[1024];
        BufferedReader reader = null;
        try {
            // InputStreamReader without a charset decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)));
            int count;
            while ((count = reader.read(buffer)) != -1) {
                holder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            //Intentionally left blank.
        } finally {
            IOUtils.closeQuietly(reader);
        }
        return holder.toString();
    }

    /**
     * Writes data to stream.
     *
     * @param data   data to write
     * @param stream stream to write to
     * @throws IOException if exception occurs
     */
    public static void write(byte[] data, OutputStream stream)
            throws IOException {
        try {
            if (data != null) {
                stream.write(data);
            }
        } finally {
            // The stream is always closed, even when data is null or the write throws, so callers
            // cannot reuse it afterwards.
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * Closes objects, avoiding exceptions.
     *
     * @param closeable instance to close
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and any exception thrown by close() is discarded.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            //Intentionally left blank.
        }
    }

}
