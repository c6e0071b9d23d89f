/*
 * Gson type token whose getType yields LinkedList<Comment>, so JSON comment arrays parse into that
 * generic list.
 */
package com.welmevio.v1.widget;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.Comment;

import java.util.LinkedList;

class CommentListTypeToken extends TypeToken<LinkedList<Comment>> {
    final CommentLoadListener listener;

    CommentListTypeToken(CommentLoadListener listener) {
        this.listener = listener;
    }
}
