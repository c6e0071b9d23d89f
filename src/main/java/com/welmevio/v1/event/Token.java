/*
 * Event holding a single string value in a public field that can still be changed after
 * construction.
 */
package com.welmevio.v1.event;

public class Token {
    public String value;

    public Token(String value) {
        this.value = value;
    }
}
