/*
 * Comment footer for a feed. It inflates comment_footer into itself, hooks up the author-only
 * checkbox, privilege toggle, send button, input focus and a keyboard-visibility layout listener,
 * and sends comments as a GET request on the application's Volley queue. setReplyTarget stores the
 * feed id and the comment being replied to; reset clears only that comment and the input. Users
 * whose level parses to 6 or more are marked VIP and get authorOnlyDefault set. The context must
 * be an Activity, since initViews casts it to reach the content view.
 */
package com.welmevio.v1.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.LocationHelper;
import com.welmevio.v1.lib.common.SoftInputUtils;
import com.welmevio.v1.model.Comment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 添加评论
 */
public class AddCommentView extends LinearLayout {

    /**
     * A null comment means a top-level comment; a non-null one adds its id as comment_id when
     * posting.
     */
    int feedId;
    Comment comment;
    final Context context;

    CheckBox authorOnlyBox;
    EditText commentInput;
    LinearLayout privilegeLayout;

    private Button sendButton;

    boolean isVip;
    boolean authorOnlyDefault;

    public AddCommentView(Context context) {
        this(context, null);
    }

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The level string is parsed as an int, so a non-numeric level throws here and the view is
        // not built; "7" gives true and "5" gives false.
        isVip = Integer.parseInt(AccountManager.getInstance().getCurrentUser().getLevel()) >= 6;
        if (isVip)
            authorOnlyDefault = true;
        initViews();
    }

    /**
     * 设置Comment信息(回复时设置为有效值)
     *
     * @param feedId  动态ID
     * @param comment 回复的楼主
     */
    public void setReplyTarget(int feedId, Comment comment) {
        this.feedId = feedId;
        this.comment = comment;
    }

    /**
     * 设置 默认提示 显示内容
     *
     * @param hint String 内容
     */
    public void setEditCommentViewHint(String hint) {
        // Because the text is cleared first, changing the hint also discards anything typed.
        commentInput.setText("");
        commentInput.setHint(hint);
    }

    /**
     * 获取编辑评论框
     *
     * @return editCommentView
     */
    public EditText getEditCommentView() {
        return commentInput;
    }

    /**
     * 键盘显示
     */
    public void setKeyboardVisible(boolean show) {
        if (null != commentInput) {
            if (show)
                SoftInputUtils.scheduleFocus(commentInput);
            else
                SoftInputUtils.hideSoftInput(commentInput);
        }
    }

    /**
     * 重置: 清空输入和提示, 取消回复对象; hideKeyboard 为 true 时收起键盘
     */
    public void reset(boolean hideKeyboard) {
        setEditCommentViewHint("");
        // Passing the current feedId keeps the feed and clears only the reply target.
        setReplyTarget(feedId, null);
        if (hideKeyboard)
            SoftInputUtils.hideSoftInput(commentInput);
    }

    private void initViews(){
        // With attachToRoot true, the layout's views become children of this view and rootView is
        // this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.comment_footer, AddCommentView.this, true);
        TextView tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
        // The tip is formatted with 6, the same level that sets isVip.
        tipsView.setText(String.format(getResources().getString(R.string.tips_add_comment_grade), 6));

        authorOnlyBox = (CheckBox) rootView.findViewById(R.id.id_cb);
        authorOnlyBox.setOnCheckedChangeListener(new AddCommentCheckedListener(this));

        privilegeLayout = (LinearLayout) rootView.findViewById(R.id.id_addcomment_tequan);
        privilegeLayout.setOnClickListener(new ToggleClickListener(this));
        commentInput = (EditText) rootView.findViewById(R.id.et_comment);
        sendButton =   (Button) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new SubmitClickListener(this));

        commentInput.setOnFocusChangeListener(new CommentFocusListener(this));

        // 软键盘状态监听
        ViewGroup contentView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        final View decorView = contentView.getChildAt(0);
        if (null != decorView) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, decorView));
        }
    }

    /**
     * 发表评论
     *
     * @param feedId  动态ID
     * @param comment 评论对象(回复时设置)
     */
    final void postComment(int feedId, Comment comment) {
        String url = "http://203.0.113.10/6hz/feed/AddComment?";
        StringBuffer requestParams = new StringBuffer(url);

        requestParams.append("feed_id=" + feedId);

        requestParams.append("&uid=" + AccountManager.getInstance().getCurrentUser().getUid());
        requestParams.append("&token=" + AccountManager.getInstance().getCurrentUser().getToken());

        // comment_id is sent only for replies.
        if (null != comment)
            requestParams.append("&comment_id=" + comment.getId());

        // The location is read twice from LocationHelper; author_see is 1 when the box is ticked,
        // else 0.
        requestParams.append("&lng=" + LocationHelper.getInstance(context).getLatLng().longitude)
                .append("&lat=" + LocationHelper.getInstance(context).getLatLng().latitude)
                .append("&author_see=" + (authorOnlyBox.isChecked() ? 1 : 0));

        String text = commentInput.getText().toString();
        String encodedText = "";
        // Only the text is URL-encoded, so "hi there" becomes "hi+there"; if encoding fails,
        // encodedText stays empty and the return below sends nothing.
        try {
            encodedText = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Empty input also stops here, so no request is queued.
        if (TextUtils.isEmpty(encodedText)) return;
        requestParams.append("&context=" + encodedText);

        // The reply arrives asynchronously at CommentPostListener or CommentErrorListener, and
        // both are given this view.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestParams.toString(), null,
                new CommentPostListener(this), new CommentErrorListener(this));

        UJApplication.getInstance().getRequestQueue().add(request);
    }
}
