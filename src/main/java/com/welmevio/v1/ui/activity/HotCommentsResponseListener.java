/*
 * Handles a hot-comments page response. On success it records whether the server reports the end
 * of the list, parses the hotcomments JSON into Comment objects, appends them to the activity's
 * list and refreshes the adapter.
 */
package com.welmevio.v1.ui.activity;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Comment;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONObject;

class HotCommentsResponseListener implements Response.Listener<JSONObject> {

    final CommentListActivity activity;

    HotCommentsResponseListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("jdoe", "queryhotcomment success:" + response.toString());
        if (AccountManager.getInstance().isSuccess(response)) {
            // The TypeToken subclass keeps the generic type LinkedList<Comment>, so Gson builds
            // Comment elements rather than maps.
            Type type = new HotCommentsTypeToken(this).getType();
            JSONObject dataObj = response.optJSONObject("data");

            // reachedEnd is updated on every successful page, including a page that contains no
            // comments.
            activity.reachedEnd = dataObj.optInt("hotcomments_is_end") == 1;
            LinkedList<Comment> comments = new Gson().fromJson(dataObj.optString("hotcomments"), type);
            if (comments.size() > 0) {
                activity.comments.addAll(comments);
                activity.commentAdapter.setData(0, activity.feedId, activity.comments);
            }
        }
    }
}
