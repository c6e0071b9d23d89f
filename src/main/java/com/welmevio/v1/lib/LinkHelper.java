/*
 * Package-private class that declares no members and has no behaviour.
 */
package com.welmevio.v1.lib;

class LinkHelper {
}
