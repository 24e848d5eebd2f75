package com.ralnoto.base.util;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

/**
 * Draws QR codes; hands on to lib_zxing's encoder.
 */
public class ABLEEncodingHandler {

    /**
     * Black-on-white QR code of content (UTF-8), size x size pixels.
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        // Throws WriterException when the content can't be encoded, for example when it is too
        // long for a QR code.
        return EncodingHandler.createQRCode(content, size);
    }
}
