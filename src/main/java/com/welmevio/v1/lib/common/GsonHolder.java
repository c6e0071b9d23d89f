/*
 * Shares one Gson instance that skips final, static, transient and volatile fields when
 * serializing and deserializing, so final fields are left out as well.
 */
package com.welmevio.v1.lib.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class GsonHolder {
    private static Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
            .create();

    public static Gson getGson() {
        return gson;
    }
}
