/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (the Baidu SDK is not served). The stand-in
 * GeoCoder does only reverse geocoding, so none is ever made.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
