package com.welmevio.v1.lib.common;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    /**
     * An address with a scheme (http://, file://, res://...) is parsed as it is; anything else is a
     * local file path. No path gives null (CreateFeedActivity shows its picture before one is picked).
     */
    public static Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
