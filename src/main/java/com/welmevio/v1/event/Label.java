/*
 * Immutable event carrying one text string, set once in the constructor.
 */
package com.welmevio.v1.event;

public class Label{
    public final String text;

    public Label(final String text) {
        this.text = text;
    }
}
