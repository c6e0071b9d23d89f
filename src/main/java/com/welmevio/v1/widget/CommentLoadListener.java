/*
 * Handles a Volley response for a comment page, then rebuilds or extends the comment list held by
 * the list view. When needHot is set, the list is rebuilt from scratch: an optional hot section
 * with its title row and a trailing more-hot row, then a latest title row and the detail comments.
 * Otherwise the page's details are appended to the existing list. Both paths parse JSON strings
 * into LinkedList<Comment> with one Gson type, then hand the whole list to the adapter with the
 * stored count. The stored is_end flag is what stops the scroll listener from paging further.
 */
package com.welmevio.v1.widget;

import android.view.View;

import com.google.gson.Gson;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.activity.CommentActivity;
import com.welmevio.v1.ui.comments.CommentActionListener;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONObject;

class CommentLoadListener implements com.android.volley.Response.Listener<JSONObject> {
    final CommentListView listView;
    final Feed feed;

    CommentLoadListener(CommentListView listView, Feed feed) {
        this.listView = listView;
        this.feed = feed;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The spinner is hidden before the success check, so a failed response still hides it and
        // leaves the list unchanged.
        listView.progressBar.setVisibility(View.GONE);
        if (AccountManager.getInstance().isSuccess(response)) {
            // The token's getType gives the LinkedList<Comment> type that both parse paths use.
            Type listType = new CommentListTypeToken(this).getType();

            JSONObject jsonObject = response.optJSONObject("data");
            if (jsonObject != null) {
                // Load enough data when is_end equal 1, do not load anymore.
                listView.reachedEnd = jsonObject.optInt("is_end") == 1;
                // The first page also carries the hot comments
                if (listView.needHot) {
                    listView.listView.setVisibility(View.VISIBLE);
                    if (listView.comments != null) {
                        listView.comments.clear();
                        boolean hot_is_end = jsonObject.optInt("hotcomments_is_end") == 1;
                        LinkedList<Comment> hotComments = new Gson().fromJson(jsonObject.optString("hotcomments"), listType);
                        if (!hotComments.isEmpty()) {
                            // Title and more-hot rows carry only a sentinel id, which the
                            // long-click listener checks to refuse them a menu.
                            listView.comments.add(0, new Comment(CommentActivity.COMMENT_ID_HOT_TITLE));
                            listView.comments.addAll(hotComments);
                            if (hot_is_end) {
                                // The more-hot row is added only when hotcomments_is_end is 1 and
                                // at least one hot comment came back.
                                listView.comments.add(new Comment(CommentActivity.COMMENT_ID_MORE_HOT));
                            }
                        }
                        LinkedList<Comment> comments = new Gson().fromJson(jsonObject.optString("details"), listType);
                        // This title row is added even when details is empty, so the list is never
                        // empty here and setData always runs on this path.
                        listView.comments.add(new Comment(CommentActivity.COMMENT_ID_LATEST_TITLE));
                        if (!comments.isEmpty()) {
                            listView.comments.addAll(comments);
                        }
                        // total_num is read only on the first page and reused unchanged when later
                        // pages are appended.
                        listView.commentCount = jsonObject.optInt("total_num");
                        if (!listView.comments.isEmpty()) {
                            listView.commentAdapter.setData(listView.commentCount, feed.getFeedId(), listView.comments);
                        }
                        if (listView.callback != null) {
                            // The parent is told the new total for the left tab so its count label
                            // can follow the server.
                            listView.callback.updateCount(feed.getFeedId(), CommentActionListener.TAB_LEFT, listView.commentCount);
                        }
                        if (listView.commentCount > 0) {
                            listView.emptyText.setVisibility(View.GONE);
                        } else {
                            listView.emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Appending pages assume the comments list already exists, unlike the
                    // first-page path that checks it for null.
                    LinkedList<Comment> comments = new Gson().fromJson(jsonObject.optString("details"), listType);
                    listView.comments.addAll(comments);
                    if (!listView.comments.isEmpty()) {
                        listView.commentAdapter.setData(listView.commentCount, feed.getFeedId(), listView.comments);
                    }
                }
            }
        }
    }
}
