package com.welmevio.v1;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Fresco's SoLoader.init looks for the host's native library folder, which Robolectric has not. */
@Implements(className = "com.facebook.soloader.SoLoader")
public class ShadowSoLoader {
    @Implementation
    public static void init(Context context, int flags) {
    }
}
