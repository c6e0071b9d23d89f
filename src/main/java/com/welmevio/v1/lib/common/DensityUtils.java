/*
 * Converts between dp, px and sp using the display metrics of a Context, reads the screen size
 * once and caches it in static fields, and hides the soft keyboard through the application
 * instance. The null-context fallbacks differ between methods, so callers relying on them should
 * check which overload they hit.
 */
package com.welmevio.v1.lib.common;

import android.content.Context;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.welmevio.v1.base.UJApplication;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            // With no context the scale is taken as 1, so the value is only truncated.
            return (int) dp;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        if (context == null) {
            return (int) px;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100px at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (px / scale + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        if (context != null) {
            // SP units are scaled by the metrics' scaledDensity, which includes the user's font
            // size setting, so the result can differ from dp2px for the same number.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                    context.getResources().getDisplayMetrics());
        }
        // Without a context the sp value is returned unchanged.
        return sp;
    }

    public static int dp2px(Context context, int dp) {
        if (context == null) {
            // This int overload, which an int argument selects, returns -1 for a null context
            // rather than the input.
            return -1;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Set on the first lookup with a non-null context; later calls return the stored value without
     * asking the WindowManager again, since only a value of 0 or less is recomputed.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth(Context context) {
        if (context == null) {
            // A null context returns 0 and leaves the cache unset.
            Logger.error("", "Can't get screen size while the activity is null!");
            return 0;
        } else if (screenWidth <= 0) {
            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            Logger.error("", "Can't get screen size while the activity is null!");
            return 0;
        } else if (screenHeight <= 0) {
            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        return screenHeight;
    }

    public static void hideSoftInput(IBinder token) {
        InputMethodManager imm = (InputMethodManager) UJApplication.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is asked only while the input method reports an active view; token is the window
        // token of the view that holds the keyboard.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }
}
