/*
 * Reports a load's start, then its success or failure, with each outcome carrying a value of type
 * R.
 */
package com.welmevio.v1.lib.core.callback;

public interface LoadCallback<R> {
    void onStart();

    void onSuccess(R obj);

    void onFailure(R obj);
}
