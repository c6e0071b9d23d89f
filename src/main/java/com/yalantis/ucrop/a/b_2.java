package com.yalantis.ucrop.a;

import android.graphics.Bitmap;
import android.support.a.y;

/**
 * Two callbacks: one receiving a Bitmap, the other an Exception.
 */
public interface b_2 {

    void a(@y Bitmap bitmap);

    void a(@y Exception e);
}
