package com.ralnoto.base.util.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes downloaded pictures to local files.
 */
public class SaveImageUtils {

    /**
     * Saves the bitmap as a full-quality JPEG into file, replacing what was there.
     */
    public static void saveProductImageForBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any existing file before compress writes to it.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when compress throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
