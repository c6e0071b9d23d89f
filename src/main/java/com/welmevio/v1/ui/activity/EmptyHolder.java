/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.welmevio.v1.ui.activity;

class EmptyHolder {

}
