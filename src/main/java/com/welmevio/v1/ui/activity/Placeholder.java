/*
 * Empty class with no members or behavior.
 */
package com.welmevio.v1.ui.activity;

class Placeholder {
}
