/*
 * Stand-in for the Baidu search SDK's SearchResult (the Baidu SDK is not served): a result's error state.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
