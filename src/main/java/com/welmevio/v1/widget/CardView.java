/*
 * Card that shows one Feed. The constructor starts the share SDK and inflates child_main_image
 * into itself; bind fills the address, name, time, image, text and spread count and sets the
 * action row by type; detaching stops the share SDK again. The static reportShare sends the user's
 * share or abandon choice for a feed through the application's Volley queue, independent of any
 * card. share opens the share popup for the bound feed, with results going to this card's
 * ShareResultHandler. The click listeners made in initViews receive this card, and feed and
 * listener are set only by bind.
 */
package com.welmevio.v1.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.FileUtils;
import com.welmevio.v1.lib.common.ShareManager;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.model.ShareStatus;
import com.welmevio.v1.ui.activity.RecommendActivity;
import com.welmevio.v1.ui.content.FeedFragment;

/**
 * 卡片视图
 */
public class CardView extends FrameLayout {

    /**
     * Kept for resources, the share SDK calls and the Activity cast in share.
     */
    Context context;
    Feed feed;
    FeedFragment.CardActionListener listener;

    FrameLayout centerContent;
    private View contentContainer;
    private SimpleDraweeView imageView;
    private TextView nameView;
    private TextView addressView;
    private TextView timeView;
    private TextView contentView;
    private TextView shareCountView;
    private View actionLayout;
    ProgressBar progressBar;


    /**
     * Types for bind: TYPE_NORMAL hides the action row and recolours the backgrounds, while
     * TYPE_ACTION shows the action row and share button.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ACTION = 2;


    ImageView shareButton;

    /**
     * One handler per card, wrapped in a new ShareResultListener on each share call.
     */
    private RecommendActivity.ShareResultHandler shareHandler = new RecommendActivity.ShareResultHandler();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Every card construction calls initShareSdk, matched by stopShareSdk with the same
        // context on each detach.
        ShareManager.getInstance().initShareSdk(this.context);

        initViews();

    }

    /**
     * Builds the query from the feed's coordinates, record_uid, id and channel, plus the current
     * user's id, limits and token, so feed.getChannel() must be non-null. isShare true sends
     * ShareStatus.SHARE and false sends ShareStatus.ABANDON.
     */
    public static void reportShare(Feed feed, boolean isShare) {
        String reportUrl = "http://203.0.113.10/6hz/feed/share?";

        StringBuilder requestString = new StringBuilder(reportUrl);

        requestString.append("lng=" + feed.getLng() + "&lat=" + feed.getLat())
                .append("&uid=" + AccountManager.getInstance().getCurrentUser().getUid())
                .append("&record_uid=" + feed.getRecord_uid())
                .append("&feed_id=" + feed.getFeedId())
                .append("&channel=" + feed.getChannel().getId())
                .append("&share_limited_num=" + AccountManager.getInstance().getCurrentUser().getShare_limited_num())
                .append("&spread_num=" + AccountManager.getInstance().getCurrentUser().getSpread_num())
                .append("&token=" + AccountManager.getInstance().getCurrentUser().getToken())
                .append("&status=" + (isShare ? ShareStatus.SHARE : ShareStatus.ABANDON));


        // With no method argument and a null body, Volley's JsonObjectRequest sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(requestString.toString(), null,
                new ShareSuccessListener(), new ShareErrorListener());

        UJApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ShareManager.getInstance().stopShareSdk(context);
    }

    /**
     * 绑定数据
     *
     * @param listener 卡片滑动动作的回调
     * @param type     卡片类型
     * @param feed     内容数据
     */
    public void bind(FeedFragment.CardActionListener listener, int type, Feed feed) {
        // A null feed returns at once, leaving whatever the view showed before.
        if (null == feed) return;
        this.feed = feed;
        this.listener = listener;

        // Display all data
        addressView.setText(this.feed.getAddress());
        nameView.setText(this.feed.getUserName());
        timeView.setText(this.feed.getCreate_time());

        String imageUrl = this.feed.getImgUrl();

        // A null or empty image URL hides the image with INVISIBLE, so its space in the layout
        // stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(FileUtils.toUri(imageUrl));
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.feed.getContent())) {
            // 有 [内容]
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // With an image, the text sits at the bottom in white over a gradient; text-only cards
            // get gray centred text with no background.
            if (!TextUtils.isEmpty(this.feed.getImgUrl())) {
                contentView.setBackground(getResources().getDrawable(R.drawable.bg_text_transparent_gradient));
                contentView.setTextColor(getResources().getColor(R.color.white));
                params.gravity = Gravity.BOTTOM;
            } else {
                contentView.setBackground(null);
                contentView.setTextColor(getResources().getColor(R.color.gray_26));
                params.gravity = Gravity.CENTER;
            }
            contentView.setLayoutParams(params);
            contentView.setText(this.feed.getContent());
            // Only text-only cards also centre the text inside the view, not just the view within
            // its parent.
            if (TextUtils.isEmpty(this.feed.getImgUrl())) {
                contentView.setGravity(Gravity.CENTER);
            }
            contentView.setVisibility(View.VISIBLE);
        } else {
            // 没有 [内容]
            contentView.setVisibility(View.GONE);
        }

        // The count shown comes from the current user, not the feed, so every card shows the same
        // value.
        shareCountView.setText(AccountManager.getInstance().getCurrentUser().getSpread_num());

        // Enable or disable choose buttons
        if (TYPE_NORMAL == type) {
            // A type other than the two constants leaves the action row as it was.
            actionLayout.setVisibility(GONE);
            contentContainer.setBackgroundColor(context.getResources().getColor(R.color.gray_34));
            centerContent.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (TYPE_ACTION == type) {
            actionLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化 CardView 的相关视图控件
     */
    private void initViews(){
        // Inflated with attachToRoot false, so rootView is the layout's own root; it is added to
        // this card at the end of the method, and lookups on it work before that.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.child_main_image, CardView.this, false);
        centerContent = (FrameLayout) rootView.findViewById(R.id.id_center_content);
        addressView =   (TextView) rootView.findViewById(R.id.tv_address);
        timeView =      (TextView) rootView.findViewById(R.id.tv_create_time);
        imageView =     (SimpleDraweeView) rootView.findViewById(R.id.image);
        contentContainer = rootView.findViewById(R.id.content_container);
        contentView =   (TextView) rootView.findViewById(R.id.tv_content);
        shareCountView =(TextView) rootView.findViewById(R.id.id_tv_share);
        nameView =      (TextView) rootView.findViewById(R.id.id_tv_profile);
        actionLayout =  rootView.findViewById(R.id.id_card_action);
        progressBar =   (ProgressBar) rootView.findViewById(R.id.progress);

        // Each click listener receives this card so it can act on the bound feed.
        addressView.setOnClickListener(new OpenMapClickListener(this));
        nameView.setOnClickListener(new OpenProfileClickListener(this));
        rootView.findViewById(R.id.rl_abandon).setOnClickListener(new DismissClickListener(this));
        rootView.findViewById(R.id.rl_share).setOnClickListener(new SpreadClickListener(this));

        shareButton = (ImageView) rootView.findViewById(R.id.id_iv_share);
        shareButton.setOnClickListener(new ShareClickListener(this));

        CardView.this.addView(rootView);
    }

    /**
     * 分享
     *
     * @param imagePath String 分享的图片
     */
    final void share(String imagePath) {
        // The share type is set from the feed id before the popup opens, so bind must have run
        // first; the image path is set on the object the popup call returns.
        ShareManager.getInstance().setShareType(feed.getFeedId());
        ShareManager.getInstance()
                .showSharePopup((Activity) context, contentContainer, new RecommendActivity.ShareResultListener(shareHandler))
                .setImagePath(imagePath);
    }
}
