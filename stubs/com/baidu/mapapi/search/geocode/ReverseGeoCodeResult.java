/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the Baidu SDK is not served): with no
 * address data on this machine, the address is the point's coordinates written out.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng location;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
        error = location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return location == null ? null
                : String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude);
    }
}
