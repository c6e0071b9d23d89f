/*
 * Adapts a list of comments to a list view. Entries whose ids match CommentActivity's hot-title,
 * latest-title or more-hot constants render as section bars or a tappable "more" row. Every other
 * entry renders as a full comment row. getView recycles a convertView only when its tag is a
 * ViewHolder, and the special rows tag themselves with a throwaway TextView so they are never
 * reused as comment rows. ViewHolder.bind fills a row and installs listeners and spans that call
 * back into the holder to open a profile, post a reply event or send a praise request through the
 * application's Volley queue.
 */
package com.welmevio.v1.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.SpanLinkMovementMethod;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.ui.activity.CommentActivity;

import java.util.LinkedList;

/**
 * 评论列表的adapter
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * Feed the listed comments belong to. It is handed to each ViewHolder on bind and sent with
     * praise requests.
     */
    int feedId;
    private Context context;
    /**
     * Held by reference; the constructor and setData replace it with the caller's list, which must
     * not be null because getCount calls size on it.
     */
    private LinkedList<Comment> comments = new LinkedList<Comment>();

    /**
     * Shown in parentheses on the latest-comments bar. It is kept apart from the list size, which
     * also counts the title and "more" rows.
     */
    private int commentCount;

    public static final int TYPE_BAR = 0x0000;
    public static final int TYPE_ITEM = 0x0001;

    public CommentAdapter(Context context, int commentCount, int feedId, LinkedList<Comment> comments) {
        this.context = context;
        this.comments = comments;
        this.feedId = feedId;
        this.commentCount = commentCount;
        notifyDataSetChanged();
    }

    /**
     * Replaces feed id, count and list together, then refreshes so the view rebinds with the new
     * values.
     */
    public void setData(int commentCount, int feedId, LinkedList<Comment> comments) {
        this.feedId = feedId;
        this.commentCount = commentCount;
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * LinkedList.get walks the list from one end, so a lookup costs time in proportion to its
     * distance from the nearer end.
     */
    public Comment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment comment = getComment(position);
        View view = convertView;
        ViewHolder holder = null;

        // Special rows are matched on id ignoring case. getId must not return null, since
        // equalsIgnoreCase is called on it.
        if (comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_HOT_TITLE)) {
            view = LayoutInflater.from(context).inflate(R.layout.comments_type_bar, parent, false);
            ((TextView) view.findViewById(R.id.title)).setText("精彩评论");
            // A fresh TextView tag marks the row as non-reusable: the comment-row branch
            // re-inflates whenever the recycled view carries this tag type.
            view.setTag(new TextView(context));
        } else if (comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_LATEST_TITLE)) {
            view = LayoutInflater.from(context).inflate(R.layout.comments_type_bar, parent, false);
            ((TextView) view.findViewById(R.id.title)).setText("最新评论");
            ((TextView) view.findViewById(R.id.id_num)).setText("("+commentCount+")");
            view.setTag(new TextView(context));
        } else if (comment.getId().equalsIgnoreCase(CommentActivity.COMMENT_ID_MORE_HOT)) {
            view = LayoutInflater.from(context).inflate(R.layout.single_text_item, parent, false);
            ((TextView) view.findViewById(R.id.title)).setText("更多热门评论");
            // The whole "more" row is clickable, and the listener receives this adapter.
            view.setOnClickListener(new NewsMoreClickListener(this));
            view.setTag(new TextView(context));
        } else if (convertView == null || convertView.getTag() instanceof TextView) {
            view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.icon);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.praiseView = (TextView) view.findViewById(R.id.tv_praise_num);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.addressView = (TextView) view.findViewById(R.id.tv_address);
            holder.praiseLayout = (RelativeLayout) view.findViewById(R.id.ll_praise);
            holder.replyLayout = view.findViewById(R.id.ll_reply);
            holder.preContentView = (TextView) view.findViewById(R.id.tv_content_pre);
            view.setTag(holder);
        } else if (convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        }
        // holder is null only for the special rows, so only real comment rows get bound.
        if (null != holder) {
            holder.bind(comment, feedId);
        }
        return view;
    }

    /**
     * Caches one comment row's child views and its praise state. A holder lives as long as its row
     * and is rebound to new positions as the row is recycled, so bind overwrites the shown fields
     * each time.
     */
    public static class ViewHolder {
        protected SimpleDraweeView avatar;
        protected TextView nameView;
        protected TextView contentView;
        protected TextView preContentView;
        protected TextView praiseView;
        protected TextView timeView;
        protected TextView addressView;
        protected View replyLayout;

        protected RelativeLayout praiseLayout;

        /**
         * True when the bound comment is praised by the current user. bind sets it from getYizan,
         * and PraiseClickListener flips it before sending its request.
         */
        protected boolean praised;

        /**
         * Resolved once per holder. Blue is used for nickname span text, and gray for the pressed
         * background and the quoted comment body.
         */
        int blueColor = UJApplication.getInstance().getResources().getColor(R.color.tv_blue);
        int grayColor = UJApplication.getInstance().getResources().getColor(R.color.gray_c0c0c0);
        protected int feedId;

        /**
         * Sends a GET request carrying the user's token and uid, the type (1 to praise, 0 to undo,
         * as PraiseClickListener passes it), the comment id and this holder's feedId. The row has
         * already been updated by the caller, and the result only reaches PraiseSuccessListener or
         * PraiseErrorListener.
         */
        void praise(int commentId, int type) {
            String url = "http://203.0.113.1/6hz/feed/dianzan?" + "token=" + AccountManager.getInstance().getCurrentUser().getToken()
                    + "&type=" + type + "&comment_id=" + Integer.toString(commentId) + "&feed_id=" + Integer.toString(feedId)
                    + "&uid=" + AccountManager.getInstance().getCurrentUser().getUid();
            com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null,
                    new PraiseSuccessListener(this), new PraiseErrorListener(this));
            UJApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
        }

        /**
         * Called from getView for every comment row, recycled or new. It stores the feed id first
         * so that a later praise request uses the current feed.
         */
        public void bind(Comment comment, int feedId) {
            this.feedId = feedId;
            // Avatar and name are set only when user info exists.
            if (comment.getUserinfo() != null) {
                avatar.setImageURI(Uri.parse(comment.getUserinfo().getPic()));
                // Width to height of about 1.78 to 1.
                avatar.setAspectRatio(1.78f);
                nameView.setText(comment.getUserinfo().getNickname());
            }

            // Only the first previous comment is quoted, and only when it has user info, since
            // both content builders read its nickname.
            Comment[] preComments = comment.getPre_comment_info();
            Comment pre = null;
            if (preComments != null && preComments.length>0 && preComments[0].getUserinfo() != null) {
                pre = preComments[0];
            }
            // A link movement method is needed for taps on the nickname spans inside the text to
            // reach their onClick.
            contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
            contentView.setText(buildContent(comment, pre));
            if (pre != null) {
                preContentView.setVisibility(View.VISIBLE);
                // Padding is in pixels, 20 on every side.
                preContentView.setPadding(20, 20, 20, 20);
                preContentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
                preContentView.setText(buildPreContent(pre));
            } else {
                preContentView.setVisibility(View.GONE);
            }

            // PraiseClickListener later parses this shown text back into an integer, so it has to
            // read as a plain number.
            praiseView.setText(comment.getZan_num());
            addressView.setText(comment.getAddr_info());
            timeView.setText(comment.getCreate_time());

            // Any nonzero value counts as praised.
            praised = comment.getYizan() != 0;
            if (praised) {
                ((ImageView) praiseLayout.findViewById(R.id.iv_praise)).setImageResource(R.drawable.home_btn_zan_2x);
                praiseView.setTextColor(UJApplication.getInstance().getResources().getColor(R.color.white));
            } else {
                ((ImageView) praiseLayout.findViewById(R.id.iv_praise)).setImageResource(R.drawable.home_btn_unzan_2x);
                praiseView.setTextColor(UJApplication.getInstance().getResources().getColor(R.color.gray_69));
            }
            // The tap target carries this holder as its tag, and PraiseClickListener reads it back
            // from the tapped view.
            praiseLayout.findViewById(R.id.ll_zan).setTag(this);
            // New listeners are created on each bind so each captures the comment now in this
            // recycled row rather than an earlier one.
            praiseLayout.findViewById(R.id.ll_zan).setOnClickListener(new PraiseClickListener(this, comment));

            avatar.setOnClickListener(new ProfileClickListener(this, comment));
            nameView.setOnClickListener(new NameClickListener(this, comment));
            replyLayout.setOnClickListener(new ReplyClickListener(this, comment));
        }

        /**
         * Opens the author's profile through an implicit view intent with the author's uid.
         * NEW_TASK is required because it starts from the application context rather than an
         * activity. The comment's user info must be non-null.
         */
        final void openProfile(Comment comment) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("welmevio://profile"));
            intent.putExtra("key_user_id", comment.getUserinfo().getUid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UJApplication.getInstance().startActivity(intent);
        }


        private SpannableString buildContent(Comment comment, Comment pre) {
            SpannableString ss = null;
            if (comment == null) {
                return ss;
            }

            String content = comment.getContext();
            if (pre == null) {
                ss = new SpannableString(content);
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                content = TextUtils.concat("回复@", pre.getUserinfo().getNickname(), ":", content).toString();
                ss = new SpannableString(content);
                int first = content.indexOf("@");
                int sec = content.indexOf(":");
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, first,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Flags 0 give the span its default behaviour at the boundaries.
                ss.setSpan(new ReplyUserSpan(this, blueColor, blueColor, grayColor, pre), first, sec, 0);
                ss.setSpan(new ForegroundColorSpan(Color.WHITE), sec, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }

        private SpannableString buildPreContent(Comment pre) {
            SpannableString ss = null;
            if (pre == null) {
                return ss;
            }

            String content = pre.getContext();
            content = TextUtils.concat("@", pre.getUserinfo().getNickname(), ":", content).toString();
            ss = new SpannableString(content);
            int first = content.indexOf(":");
            ss.setSpan(new PreCommentSpan(this, blueColor, blueColor, grayColor, pre), 0, first, 0);
            ss.setSpan(new ForegroundColorSpan(grayColor), first, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ss;
        }
    }

}
