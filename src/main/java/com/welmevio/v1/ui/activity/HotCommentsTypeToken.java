/*
 * Captures the generic type LinkedList<Comment> for Gson; the outer listener reference is stored
 * but not used.
 */
package com.welmevio.v1.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.Comment;

import java.util.LinkedList;

class HotCommentsTypeToken extends TypeToken<LinkedList<Comment>> {

    final HotCommentsResponseListener outer;

    HotCommentsTypeToken(HotCommentsResponseListener outer) {
        this.outer = outer;
    }
}
