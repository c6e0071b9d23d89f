/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welmevio.v1.lib.common;

class Placeholder {
}
