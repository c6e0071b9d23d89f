/*
 * Plain holder that Gson fills from the upgrade check's JSON; version is the field compared with
 * VERSION_CODE.
 */
package com.welmevio.v1.base;

import com.welmevio.v1.proguard.Keep;

public class Upgrade implements Keep{

    public String changelog;
    public String installUrl;
    public String name;
    public int version;
    public String versionShort;
}
