/*
 * Shows a feed's comments in a fully expanded list and loads them page by page with Volley GET
 * requests. bind stores the feed and callback, sends the first request from startNo with the hot
 * flag on, adds scroll and long-click listeners and a fixed-height footer, and sets a
 * CommentAdapter over the comments list. Responses and errors go to CommentLoadListener and
 * CommentLoadErrorListener, which are given this view. The paging state lives in package-visible
 * fields such as startNo, needHot, reachedEnd and commentCount. refresh resets that state and
 * reloads from offset 0. showCommentMenu opens a reply, report and copy dialog for one comment.
 */
package com.welmevio.v1.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DensityUtils;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.comments.CommentActionListener;
import com.welmevio.v1.ui.comments.CommentAdapter;

import java.util.LinkedList;

public class CommentListView extends RelativeLayout {
    private final int mode = 1;
    private static final int DEFAULT_COUNT = 5;
    /**
     * Number of comments asked for in each request, sent as the num parameter.
     */
    static final int PAGE_SIZE = 15;
    ProgressBar progressBar;
    TextView emptyText;
    CommentAdapter commentAdapter;
    /**
     * The same instance is handed to the adapter in bind, and refresh clears it in place rather
     * than replacing it.
     */
    LinkedList<Comment> comments = new LinkedList<>();
    ExpandHeightListView listView;
    Feed feed;
    boolean reachedEnd;
    int commentCount;
    int lastVisiblePosition;
    boolean needHot;
    /**
     * Offset of the first comment to request; starts at 0 and refresh sets it back to 0.
     */
    int startNo = 0;
    View footerView;
    CommentActionListener callback;
    private Comment selectedComment;


    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentListView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain empty_text, progress and list_comments. The progress bar is made
        // visible here and stays so until other code hides it.
        emptyText = (TextView) findViewById(R.id.empty_text);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        listView = (ExpandHeightListView) findViewById(R.id.list_comments);
    }

    /**
     * A null feed makes the whole call a no-op. It must run after onFinishInflate, because it uses
     * listView. The first request is queued before the adapter is created.
     */
    public void bind(Feed feed, CommentActionListener callback) {
        if (feed != null) {
            this.feed = feed;
            this.callback = callback;
            needHot = true;

            loadComments(this.feed, startNo, needHot);
            listView.setOnScrollListener(new CommentListScrollListener(this));
            listView.setOnItemLongClickListener(new CommentListLongClickListener(this));
            //设置footer
            footerView = View.inflate(getContext(), R.layout.empty_footer, null);
            // The footer is 73 dp tall, converted to pixels for the screen density, and spans the
            // list's width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 73.0F));
            footerView.setLayoutParams(params);
            listView.addFooterView(footerView);

            // The adapter receives commentCount as it stands at this moment, which is 0 unless
            // something set it earlier.
            commentAdapter = new CommentAdapter(getContext(), commentCount, this.feed.getFeedId(), comments);
            listView.setAdapter(commentAdapter);

        }
    }

    /**
     * Relies on the feed saved by bind. Before bind the feed is null, so loadComments sends
     * nothing.
     */
    public void refresh() {
        if (comments != null) {
            comments.clear();
        }
        commentCount = 0;
        startNo = 0;
        needHot = true;

        loadComments(feed, startNo, needHot);

        emptyText.setVisibility(View.GONE);
    }

    public ExpandHeightListView getAllCommentsListView() {
        return listView;
    }

    /**
     * Builds the query from the feed id, the current user's uid and token, the offset as startno,
     * PAGE_SIZE as num, needhot as 1 or 0, and the feed's coordinates. For example, offset 15
     * without hot gives startno=15&num=15&needhot=0. A null feed sends nothing. AccountManager
     * must have a current user, or building the URL fails.
     */
    final void loadComments(Feed feed, int offset, boolean isHotNeeded) {

        if (feed != null) {


            StringBuilder sb = new StringBuilder("http://203.0.113.10/6hz/feed/querycomment?")
                    .append("feed_id=" + feed.getFeedId())
                    .append("&uid=" + AccountManager.getInstance().getCurrentUser().getUid())
                    .append("&startno=" + offset)
                    .append("&num=" + PAGE_SIZE)
                    .append("&token=" + AccountManager.getInstance().getCurrentUser().getToken())
                    .append("&needhot=" + (isHotNeeded ? 1 : 0))
                    .append("&lng=" + feed.getLng())
                    .append("&lat=" + feed.getLat());
            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, sb.toString(),
                    null,
                    new CommentLoadListener(this, feed),
                    new CommentLoadErrorListener(this));
            // The request goes on the application-wide queue, and the listeners run when the
            // response or error arrives.
            UJApplication.getInstance().getRequestQueue().add(request);
        }

    }

    /**
     * A null comment is ignored. Each of the three action listeners gets the dialog so that it can
     * dismiss it after acting.
     */
    final void showCommentMenu(Comment comment) {
        if (comment != null) {
            View commentClick = LayoutInflater.from(getContext()).inflate(R.layout.comment_click_dialog, null);
            Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(commentClick);
            View tvReply = commentClick.findViewById(R.id.tv_reply);
            tvReply.setOnClickListener(new ReplyClickListener(this, comment, dialog));
            View tvReport = commentClick.findViewById(R.id.tv_report);
            tvReport.setOnClickListener(new ReportClickListener(this, comment, dialog));

            View tvCopy = commentClick.findViewById(R.id.tv_copy);
            tvCopy.setOnClickListener(new CopyCommentListener(this, comment, dialog));

            dialog.show();
        }


    }


}
