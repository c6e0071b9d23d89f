/*
 * Stand-in for the image utility library's BitmapScaler (not served): scales a bitmap to a width,
 * keeping its aspect ratio.
 */
package com.image.util;

import android.graphics.Bitmap;

public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width) {
        int height = Math.round(width * (float) bitmap.getHeight() / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
