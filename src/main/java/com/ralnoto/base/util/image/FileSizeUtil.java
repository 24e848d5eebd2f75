package com.ralnoto.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks picked or shot pictures before they are uploaded.
 */
public class FileSizeUtil {

    /**
     * Decodes the picture at srcPath scaled down by a power of two until it fits width x height,
     * turns camera shots upright from their EXIF orientation, and writes it in format into a new
     * file in the app's cache folder, which is returned (null if the picture can't be read).
     */
    public static File compressBitmapToFile(Context context, String srcPath, Bitmap.CompressFormat format,
                                            int width, int height, boolean fromCamera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only pass: it fills outWidth and outHeight without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles the sample while both halved sides still reach the target, so the result never
        // drops below width x height. For example, 4000x3000 into 1000x750 gives 4, which decodes
        // to 1000x750.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        // This must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        if (fromCamera) {
            // rotate returns the same bitmap when the degree is 0, and a new one otherwise.
            bitmap = rotate(bitmap, getExifDegree(srcPath));
        }
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg";
        // The file is named from the current time, so a call only overwrites an earlier result if
        // both land in the same millisecond.
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + suffix);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 80 applies to JPEG and WEBP; PNG is lossless and ignores it.
            bitmap.compress(format, 80, out);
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
        return file;
    }

    private static int getExifDegree(String path) {
        try {
            // A missing orientation tag reads as NORMAL, which gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations fall to default and are left unturned.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // An unreadable file is treated as upright.
            e.printStackTrace();
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the turned pixels; at 90 and 270 the result swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
