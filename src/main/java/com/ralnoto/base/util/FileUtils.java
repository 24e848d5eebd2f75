/*
 * Starts the system image picker and turns the Uri it returns into a file-system path. pickImage
 * chooses the intent by API level and tags it with a matching request code, so the caller's
 * onActivityResult can tell which picker answered. getPath then branches on the Uri. File Uris
 * give their path directly, document Uris are resolved by their authority, and other content Uris
 * go straight to getDataColumn. getDataColumn reads the _data column of the first matching row and
 * turns any failure into null.
 */
package com.ralnoto.base.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picking local pictures and turning a picked Uri into a file path.
 */
public class FileUtils {

    /**
     * Result code of the picker below Android 4.4 (0x8888).
     */
    private static final int PICK_IMAGE = 34952;
    /**
     * Result code of the document picker from Android 4.4 on (0x9999).
     */
    private static final int PICK_IMAGE_KITKAT = 39321;

    /**
     * Opens the system picture picker; the answer comes to activity.onActivityResult with
     * PICK_IMAGE or PICK_IMAGE_KITKAT.
     */
    public static void pickImage(Activity activity) {
        // ACTION_OPEN_DOCUMENT exists only from API 19, so older systems use ACTION_GET_CONTENT
        // with the other request code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, PICK_IMAGE);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, PICK_IMAGE_KITKAT);
        }
    }

    /**
     * File path behind a Uri from a picker: file:// Uris, media and download documents, external
     * storage documents and plain content:// Uris of the media store. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // isDocumentUri needs API 19. Inside this branch, an unknown authority returns null at the
        // end instead of falling through to the generic content query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped: "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg", and any other volume ends in null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                Uri contentUri;
                try {
                    // The download document id must be numeric and is appended to the public
                    // downloads Uri; a non-numeric id yields null instead of an exception.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":");
                Uri contentUri = null;
                // For "image:42" the images table is queried with _id=42; a type other than image,
                // video or audio leaves contentUri null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Queries only the DATA column and returns its value from the first row. It returns null when
     * the cursor is null or empty, when the column is missing, or when the query throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also covers the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
