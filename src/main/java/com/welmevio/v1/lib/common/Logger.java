/*
 * Thin wrappers over android.util.Log with one overload set per level. The two- and three-argument
 * forms take the caller's tag, and the one-argument form uses the shared LOG_TAG. The level
 * constants use the same numbers as Log's priorities, from VERBOSE (2) to ERROR (6).
 */
package com.welmevio.v1.lib.common;

import android.util.Log;

public class Logger {

    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;

    /**
     * The lowest level that isLoggable accepts.
     */
    public static final int LEVEL_MIN = LEVEL_VERBOSE;

    /**
     * The tag used by the single-argument overloads.
     */
    private static String LOG_TAG = "demoApp";

    /**
     * Compares only against LEVEL_MIN: every level constant here (2 to 6) returns true, and any
     * value below 2 returns false.
     */
    public static boolean isLoggable(int level){
        return level >= LEVEL_MIN;
    }

    public static void verbose(String tag, String msg){
        Log.v(tag,msg);
    }

    public static void verbose(String tag, String msg, Throwable throwable){
        Log.v(tag,msg, throwable);
    }

    public static void verbose(String msg){
        Log.v(LOG_TAG,msg);
    }

    public static void debug(String tag, String msg){
        Log.d(tag,msg);
    }

    public static void debug(String tag, String msg, Throwable throwable){
        Log.d(tag,msg, throwable);
    }

    public static void debug(String msg){
        Log.d(LOG_TAG,msg);
    }

    public static void info(String tag, String msg){
        Log.i(tag,msg);
    }

    public static void info(String tag, String msg, Throwable throwable){
        Log.i(tag,msg, throwable);
    }

    public static void info(String msg){
        Log.i(LOG_TAG,msg);
    }


    public static void warn(String tag, String msg){
        Log.w(tag,msg);
    }

    public static void warn(String tag, String msg, Throwable throwable){
        Log.w(tag,msg, throwable);
    }

    public static void warn(String msg){
        Log.w(LOG_TAG,msg);
    }

    public static void error(String tag, String msg){
        Log.e(tag,msg);
    }

    public static void error(String tag, String msg, Throwable throwable){
        Log.e(tag,msg, throwable);
    }

    public static void error(String msg){
        Log.e(LOG_TAG,msg);
    }

}
