/*
 * Thin wrappers over android.util.Log, one per level plus an error variant that logs an exception;
 * every call logs only while DEBUG is true.
 */
package com.tools.photopicker.loader;

import android.util.Log;

public class Logger {

    /**
     * As a static final constant, setting it false lets the compiler drop every guarded Log call.
     */
    public static final boolean DEBUG = true;

    public static void verbose(String tag, String message) {
        if (DEBUG) {
            Log.v(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void errorWithException(String tag, String message,Exception e) {
        if (DEBUG) {
            Log.e(tag, message,e);
        }
    }
}
