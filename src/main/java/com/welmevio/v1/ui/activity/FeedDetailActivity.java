/*
 * Shows one feed, given by the "feed_id" extra, together with its card, broadcast view and comment
 * list. onCreate registers with EventBus and finishes at once for a missing or non-positive id.
 * Otherwise it shows a progress bar and requests the feed detail. A MSG_FEED_LOADED message
 * handled by detailHandler hides the progress bar, reveals the content and binds the views to the
 * feed field. Reply events either aim the comment box at a chosen comment or refresh the list.
 * Scroll callbacks show or hide the comment box depending on the broadcast view's height.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.event.Reply;
import com.welmevio.v1.lib.common.KeyboardHelper;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.comments.CommentActionListener;
import com.welmevio.v1.widget.AddCommentView;
import com.welmevio.v1.widget.CardView;
import com.welmevio.v1.widget.CommentBroadcastView;
import com.welmevio.v1.widget.CommentListView;
import com.welmevio.v1.widget.MyScrollView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedDetailActivity extends BaseFragmentActivity implements CommentActionListener,

    MyScrollView.ScrollListener {

  static final int MSG_FEED_LOADED = 1;
  /**
   * The handler keeps only a weak reference, so queued messages do not keep the activity alive.
   * After the activity is collected, get() returns null and the message is dropped.
   */
  FeedDetailHandler detailHandler = new FeedDetailHandler(this);

  @Subscribe
  public void onCommentEvent(Reply event) {
    if (event != null) {
      // An action equal to Reply.ACTION, ignoring case, starts a reply to the event's comment and
      // opens the keyboard. Any other action refreshes the comment list, but only once bindFeed
      // has created it.
      if (Reply.ACTION.equalsIgnoreCase(event.action)) {
        Comment addedComment = event.getComment();
        if (addCommentView != null) {
          addCommentView.setEditCommentViewHint(event.target);
          selectedComment = addedComment;
          addCommentView.setReplyTarget(feed.getFeedId(), selectedComment);
          KeyboardHelper.showKeyboardDelayed(addCommentView.getEditCommentView());
        }
      } else if (commentListView != null) {
        commentListView.refresh();
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // This pairs with the registration in onCreate. That registration happens even when onCreate
    // finishes early for a bad id, so this call is still balanced.
    EventBus.getDefault().unregister(this);
  }

  private int feedId;
  private ProgressBar progressBar;
  private LinearLayout contentLayout;
  private CardView cardView;
  private CommentBroadcastView broadcastView;
  private CommentListView commentListView;
  MyScrollView scrollView;
  private AddCommentView addCommentView;
  Feed feed;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 需要在onCreate中registerEventBus, 保证不用的时候unregister
    EventBus.getDefault().register(this);
    // A missing extra defaults to -1. Any id of 0 or less finishes the activity without inflating
    // the layout, so every view field stays null.
    feedId = getIntent().getIntExtra("feed_id", -1);
    if (feedId <= 0) {
      finish();
    } else {
      setContentView(R.layout.layout_feed_detail);
      progressBar = (ProgressBar) findViewById(R.id.progress);
      progressBar.setVisibility(View.VISIBLE);
      scrollView = (MyScrollView) findViewById(R.id.id_main);
      scrollView.setOnScrollListener(this);
      cardView = (CardView) findViewById(R.id.id_card);
      addCommentView = (AddCommentView) findViewById(R.id.addcomment_view);
      // The comment box starts by targeting the feed itself, with no comment.
      addCommentView.setReplyTarget(feedId, null);
      addCommentView.setVisibility(View.GONE);//影藏评论框
      contentLayout = (LinearLayout) findViewById(R.id.ll_content);
      // INVISIBLE keeps the content's layout space, unlike GONE, while the detail loads.
      contentLayout.setVisibility(View.INVISIBLE);//影藏爆料文
      loadFeedDetail(Integer.toString(feedId));
    }
  }

  /**
   * The argument only decides whether to bind. The views are bound to the field this.feed, which
   * is the same object when called from FeedDetailHandler.
   */
  private void bindFeed(Feed feed) {
    if (feed != null) {
      broadcastView = (CommentBroadcastView) findViewById(R.id.comment_broadview_view);
      broadcastView.bind(this.feed, null);
      commentListView = (CommentListView) findViewById(R.id.comment_list_view);
      commentListView.bind(this.feed, this);

      // This returns to the top after the views are bound.
      scrollView.scrollTo(0,0);
      if (broadcastView.getMapView() != null
          && broadcastView.getMapView().getChildAt(0) != null) {
        // The touch listener goes on the map view's first child. If either is missing, the case is
        // only logged.
        broadcastView.getMapView().getChildAt(0).setOnTouchListener(new FeedDetailTouchListener(this));
      } else {
        Logger.info("FeedDetailActivity",
            "commentBroadcastView.getMapView() == null or commentBroadcastView.getMapView().getChildAt(0) == null");
      }
    }

  }

  private void loadFeedDetail(String feedId) {
    String getUrl = "http://203.0.113.10/6hz/feed/feeddetail?";
    String requestParam = "id=" + feedId;
    // The id is appended as the single query parameter, for example "id=42".
    String url = getUrl + requestParam;
    // The type token and both listeners wrap this activity. The request runs once it is added to
    // the application's request queue.
    com.android.volley.d.e_2 fetchFeedRequest =
        new com.android.volley.d.e_2<>(url,
            new FeedCollectionTypeToken(this),
            new FeedCollectionResponseListener(this),
            new FeedDetailErrorListener(this));
    UJApplication.getInstance().getRequestQueue().add(fetchFeedRequest);
  }


  static class FeedDetailHandler extends Handler {

    private final WeakReference<FeedDetailActivity> activityRef;

    public FeedDetailHandler(FeedDetailActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      FeedDetailActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
      // Only MSG_FEED_LOADED is handled. It runs in this order: hide progress, show content, bind
      // card, bind detail views.
      if (msg.what == FeedDetailActivity.MSG_FEED_LOADED) {
        activity.progressBar.setVisibility(View.GONE);//影藏进度提示框
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.cardView.bind(null, CardView.TYPE_NORMAL, activity.feed);
        activity.bindFeed(activity.feed);
      }
      super.handleMessage(msg);
    }
  }


  /**
   * This holds the previous offset reported by onScrollChanged. onScrolled acts only once that
   * value is positive.
   */
  private int lastScrollY = 0;
  private Comment selectedComment;

  @Override public void onScrollChanged(int l, int t, int oldt) {
    // When there is no movement at the very top (t and oldt both 0), the comment box is shown.
    if (t == oldt && t == 0) {
      addCommentView.setVisibility(View.VISIBLE);
    }
    lastScrollY = oldt;
  }

  @Override public void onScrolled(int scrollY) {
    if (broadcastView != null && lastScrollY > 0) {
      // If the broadcast view is 600 px tall, scrollY 700 shows the box. scrollY 500 hides it and
      // resets it with true.
      if (scrollY > broadcastView.getMeasuredHeight()) {
        addCommentView.setVisibility(View.VISIBLE);
      } else {
        addCommentView.setVisibility(View.GONE);
        addCommentView.reset(true);
      }
    }
  }

  // 详情页没有评论/传播计数的标签, 计数不需显示
  @Override public void updateCount(int feedId, int tab, int num) {
  }


}
