/*
 * Holds the Orientation enum, whose fromIndex turns a zero-based position back into its constant.
 */
package com.welmevio.v1.model;

public class Orientations {
    public enum Orientation {

        Ordered, Disordered;

        /**
         * Index 0 gives Ordered and 1 gives Disordered. Index -1 or 2 throws
         * IndexOutOfBoundsException.
         */
        public static Orientation fromIndex(int index) {
            final Orientation[] values = Orientation.values();
            if (index < 0 || index >= values.length) {
                throw new IndexOutOfBoundsException();
            }
            return values[index];
        }

    }
}
