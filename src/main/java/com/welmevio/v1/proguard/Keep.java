/*
 * Empty marker interface: implementing it adds no methods or behaviour to a class.
 */
package com.welmevio.v1.proguard;

public interface Keep {
}
