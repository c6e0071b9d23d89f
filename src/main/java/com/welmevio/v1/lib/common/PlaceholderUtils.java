/*
 * Holds one static method whose body does nothing.
 */
package com.welmevio.v1.lib.common;

public class PlaceholderUtils {

    public static void doNothing() {

    }
}
