/*
 * Callback interface with an a(Bitmap) method and an a(Exception) overload.
 */
package com.yalantis.ucrop.a;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface b_2 {

    void a(@NonNull Bitmap bitmap);

    void a(@NonNull Exception e);
}
