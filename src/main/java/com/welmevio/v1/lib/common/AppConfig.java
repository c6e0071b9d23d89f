/*
 * Holds static app-wide settings as constants: two server base URLs, a debug switch, a connection
 * limit, an API version and a timeout in seconds.
 */
package com.welmevio.v1.lib.common;

public class AppConfig {
    public static final String BASE_URL = "http://203.0.113.1/";
    private static final String BACKUP_URL = "http://203.0.113.2/";
    private static boolean isFlagSet = false;
    /**
     * The four-letter text "null", not a null reference.
     */
    public static final String NULL_STRING = "null";

    public static final boolean DEBUG_MODE = true;

    public static final int MAX_CONNECTIONS = 8;
    public static final int API_VERSION = 1;
    public static final int TIMEOUT_SECONDS = 6;
}
