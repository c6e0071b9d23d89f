/*
 * Lists a feed's hot comments, fetched as JSON from a query endpoint using the feed id, the
 * current user's uid and token, a start offset, and a page size of 15. The response, error,
 * long-click, scroll and dialog-action listeners are each given this activity. Its package-visible
 * fields, such as comments, startNo, reachedEnd and replyingTo, are open to those listeners. An
 * AddCommentView is bound to the feed and to the current reply target.
 */
package com.welmevio.v1.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.ui.comments.CommentAdapter;
import com.welmevio.v1.widget.AddCommentView;

import java.util.LinkedList;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity {
    /**
     * Number of comments asked for per request, sent as the num parameter.
     */
    static final int PAGE_SIZE = 15;

    int lastVisiblePosition;
    int feedId;

    Comment replyingTo;
    ListView listView;
    boolean reachedEnd;

    LinkedList<Comment> comments = new LinkedList<>();
    CommentAdapter commentAdapter;
    int startNo = 0;
    AddCommentView addCommentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or non-positive feed id finishes at once, before any request is made or any
        // layout is built.
        feedId = getIntent().getIntExtra("key_feed_id", -1);
        if (feedId <= 0) {
            finish();
            return;
        }
        // The request is queued before the views exist. Volley delivers responses on the main
        // thread, so the listener cannot run until onCreate has returned.
        loadHotComments(startNo);
        setContentView(R.layout.layout_content_comments);
        getTitleBar().setTitle("热门评论");
        listView = (ListView) findViewById(R.id.list_comments);
        // The adapter shares the comments list itself; the list is still empty at this point, so
        // the size argument is 0.
        commentAdapter = new CommentAdapter(
                this,
                comments.size(),
                feedId,
                comments
        );
        listView.setAdapter(commentAdapter);
        listView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
        listView.setOnScrollListener(new CommentListScrollListener(this));

        addCommentView = (AddCommentView) findViewById(R.id.id_addcomment_parent);
        // replyingTo has not been assigned yet, so the target is set with a null comment.
        addCommentView.setReplyTarget(feedId, replyingTo);

    }

    /**
     * Builds a title-less dialog with reply, report and copy actions for one comment; each
     * action's listener also receives the dialog. A null comment opens nothing.
     */
    void showCommentDialog(Comment comment) {
        if (comment == null) return;

        View dialogContent = LayoutInflater.from(getApplicationContext()).inflate(R.layout.comment_click_dialog, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogContent);
        dialogContent.findViewById(R.id.tv_reply).setOnClickListener(new ReplyClickListener(this, comment, dialog));
        dialogContent.findViewById(R.id.tv_report).setOnClickListener(new ReportClickListener(this, comment, dialog));
        dialogContent.findViewById(R.id.tv_copy).setOnClickListener(new CopyClickListener(this, comment, dialog));
        dialog.show();
    }

    /**
     * Builds the GET URL from the feed id, the current user's uid and token, the given offset and
     * PAGE_SIZE; for example, an offset of 0 asks for the first 15 comments. The parameter shadows
     * the field, and this method never changes the startNo field.
     */
    void loadHotComments(int startNo) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://203.0.113.10/6hz/feed/queryhotcomment?")
                .append("feed_id=").append(this.feedId)
                .append("&uid=").append(AccountManager.getInstance()
                .getCurrentUser().getUid())
                .append("&startno=").append(startNo)
                .append("&num=").append(PAGE_SIZE)
                .append("&token=").append(AccountManager.getInstance()
                .getCurrentUser().getToken());

        JsonObjectRequest commentRequest = new JsonObjectRequest(
                Request.Method.GET,
                sb.toString(),
                null,
                new HotCommentsResponseListener(this),
                new CommentListErrorListener(this)
        );
        UJApplication.getInstance().getRequestQueue().add(commentRequest);
    }
}
