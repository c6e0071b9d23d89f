/*
 * Sizes each cached bitmap in bytes (row bytes times height), so the LRU maxSize acts as a byte
 * budget instead of an entry count.
 */
package com.tools.photopicker.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

 class BitmapCache extends LruCache<String,Bitmap> {
    final ImageLoader loader;

    BitmapCache(ImageLoader loader, int maxSize) {
        super(maxSize);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return getBitmapSize(key, value);
    }

    protected int getBitmapSize(String key, Bitmap bitmap) {
        if (bitmap == null) return 0;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
