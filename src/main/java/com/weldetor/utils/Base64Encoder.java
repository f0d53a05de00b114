package com.weldetor.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a photo into Base64 text for the JSON bodies that carry pictures.
 */
public class Base64Encoder {

    /**
     * Compresses the bitmap as JPEG and returns it Base64-encoded on one line. A null bitmap
     * throws NullPointerException, which some callers catch.
     */
    public String getEncodedString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }
}
