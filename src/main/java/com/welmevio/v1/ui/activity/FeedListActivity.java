/*
 * Shows the current user's published feeds (type 2) or shared feeds (type 1) in a grid, choosing
 * the type from the "feed_list_type" extra and finishing for any other value. Pages are requested
 * with the uid, page and option parameters, and listener objects holding this activity handle the
 * responses. An edit button in the title bar toggles editMode, and selectedIds collects the chosen
 * feed ids. The adapter reads both to draw checkmarks, and deleteFeeds sends the ids to the
 * server. In edit mode, Back first leaves edit mode instead of closing the screen.
 */
package com.welmevio.v1.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.Feed;

import java.util.ArrayList;

public class FeedListActivity extends BaseActivity {

  public static final int TYPE_SHARED = 1;
  public static final int TYPE_PUBLISHED = 2;
  private static final int PAGE_SIZE = 10;

  int lastVisiblePosition;
  boolean reachedEnd;
  ArrayList<Feed> feeds = new ArrayList<Feed>();
  FeedAdapter adapter;
  TextView editButton;
  View emptyLayout;
  View buttonBar;
  Context context;
  int listType;
  boolean editMode = false;
  /**
   * These are the ids of feeds chosen in edit mode. They are cleared when Back leaves edit mode.
   */
  ArrayList<Integer> selectedIds = new ArrayList<Integer>();
  /**
   * Paging starts at 1, and onCreate sets it to 1 again before the first request.
   */
  int page = 1;
  SimpleDraweeView loadingAnim;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    setContentView(R.layout.layout_layout_feed_list);

    // A missing extra gives 0, which is neither list type, so the activity finishes.
    listType = getIntent().getIntExtra("feed_list_type", 0);
    page = 1;
    if (listType == TYPE_PUBLISHED) {
      getTitleBar().setTitle("我发布的");
    } else if (listType == TYPE_SHARED) {
      getTitleBar().setTitle("我传播的");
    } else {
      finish();
      // Returning stops onCreate from building the title button and grid for an activity that is
      // already finishing.
      return;
    }
    // The first page is requested before the grid and adapter are created further down.
    loadFeedList(listType, page);
    editButton = new TextView(this);
    editButton.setText("编辑");
    editButton.setTextColor(getResources().getColor(android.R.color.white));
    getTitleBar().setRightView(editButton, new EditToggleClickListener(this));
    emptyLayout = findViewById(R.id.ll_nothing);
    emptyLayout.setVisibility(View.GONE);
    buttonBar = findViewById(R.id.btns);
    findViewById(R.id.id_left_btn).setOnClickListener(new SelectAllClickListener(this));
    findViewById(R.id.id_right_btn).setOnClickListener(new DeleteClickListener(this));
    GridView gridView = (GridView) findViewById(R.id.gridView);
    adapter = new FeedAdapter();
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new FeedItemClickListener(this));
    gridView.setOnScrollListener(new FeedListScrollListener(this));
    loadingAnim = (SimpleDraweeView) findViewById(R.id.loading_anim);
  }

  @Override
  public void onBackPressed() {
    // In edit mode, Back resets the button text, clears the selection, redraws the grid to hide
    // checkmarks, hides the button bar and keeps the screen open.
    if (editMode) {
      editButton.setText("编辑");
      selectedIds.clear();
      adapter.notifyDataSetChanged();
      buttonBar.setVisibility(View.INVISIBLE);
      editMode = false;
    } else {
      super.onBackPressed();
    }
  }

  final void loadFeedList(int optionType, int page) {
    String getUrl = "http://203.0.113.10/6hz/feed/feedlist?";
    // Each request asks for 50 items. For example, page 2 of the shared list sends page=2,
    // option=1 and num=50.
    String pageSize = Integer.toString(50);
    String pageParam = Integer.toString(page);
    String optionParam =  Integer.toString(optionType);
    String requestParam = "uid=" + AccountManager.getInstance().getCurrentUser().getUid() + "&page=" + pageParam + "&option=" + optionParam + "&num=" + pageSize;
    String url = getUrl + requestParam;
    com.android.volley.toolbox.JsonObjectRequest fetchFeedListRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, new FeedListResponseListener(this), new FeedListLoadErrorListener(this));
    UJApplication.getInstance().getRequestQueue().add(fetchFeedListRequest);
  }

  /**
   * This builds the same detail request as FeedDetailActivity, but its results go to this
   * activity's listeners.
   */
  void loadFeedDetail(String feedId) {
    String getUrl = "http://203.0.113.10/6hz/feed/feeddetail?";
    String requestParam = "id=" + feedId;
    String url = getUrl + requestParam;
    com.android.volley.d.e_2 fetchFeedRequest = new com.android.volley.d.e_2<>(url, new FeedListTypeToken(this), new FeedListLoadListener(this), new FeedListFetchErrorListener(this));
    UJApplication.getInstance().getRequestQueue().add(fetchFeedRequest);
  }

  final void deleteFeeds(String feedIds) {
    // An empty id string sends no request.
    if (!StringUtils.isEmpty(feedIds)) {
      String getUrl = "http://203.0.113.10/6hz/feed/feeddel?";
      String requestParam = "uid=" + AccountManager.getInstance().getCurrentUser().getUid();
      String listTypeParam = "&option=" + Integer.toString(listType);
      String idsParam = "&ids=" + feedIds;
      // feedIds is appended to the ids parameter exactly as given, so the caller decides its
      // format. The option parameter tells the server which list the ids belong to.
      String url = getUrl + requestParam + listTypeParam + idsParam;
      com.android.volley.toolbox.JsonObjectRequest deleteFeedListRequest = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET, url, null, new FeedDeleteResponseListener(this), new FeedDeleteErrorListener(this));
      UJApplication.getInstance().getRequestQueue().add(deleteFeedListRequest);
    }
  }

  /**
   * A new instance is set as each bound cell's tag and records the id of the feed that cell shows.
   */
  public static class ViewHolder {
    int feedId;
  }

  class FeedAdapter extends BaseAdapter {
    private FeedAdapter() {
    }

    @Override
    public int getCount() {
      // The count comes straight from feeds, so a change to that list shows only after
      // notifyDataSetChanged.
      return feeds.size();
    }

    public Feed getFeed(int position) {
      return feeds != null ? feeds.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
      return getFeed(position);
    }

    @Override
    public long getItemId(int position) {
      // The position doubles as the item id. It is not the feed id, which lives in the cell's
      // ViewHolder tag.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled cells are reused as they are, so each branch below sets the visibility of the
      // parts it uses.
      if (convertView == null) {
        convertView = LayoutInflater.from(getApplicationContext())
            .inflate(R.layout.item_feed, parent, false);
      }
      Feed feed = getFeed(position);
      if (feed != null) {
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.id_image);
        TextView text1 = (TextView) convertView.findViewById(R.id.id_text1);
        TextView text2 = (TextView) convertView.findViewById(R.id.id_text2);
        View cover = convertView.findViewById(R.id.id_cover);
        // With an image, the picture layout is shown, and its caption appears only when there is
        // content. Without an image but with content, only the plain text view is shown.
        if (!TextUtils.isEmpty(feed.getImgUrl())) {
          text2.setVisibility(View.GONE);
          image.setController(Fresco.newDraweeControllerBuilder().setUri(feed.getImgUrl()).build());
          image.setVisibility(View.VISIBLE);
          convertView.findViewById(R.id.content_with_pic).setVisibility(View.VISIBLE);
          if (!TextUtils.isEmpty(feed.getContent())) {
            text1.setVisibility(View.VISIBLE);
            text1.setText(feed.getContent());
          } else {
            text1.setVisibility(View.GONE);
          }
        } else {
          if (!TextUtils.isEmpty(feed.getContent())) {
            convertView.findViewById(R.id.content_with_pic).setVisibility(View.GONE);
            text2.setVisibility(View.VISIBLE);
            text2.setText(feed.getContent());
          }
        }
        ImageView select = (ImageView) convertView.findViewById(R.id.feed_select);
        // The checkmark shows only when editMode is on and the feed's id is in selectedIds.
        select.setVisibility(editMode && isSelected(feed.getFeedId()) ? View.VISIBLE : View.GONE);
        // A non-zero hidden value makes the cover INVISIBLE, and zero makes it VISIBLE.
        cover.setVisibility(feed.getHidden() != 0 ? View.INVISIBLE : View.VISIBLE);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.feedId = feed.getFeedId();
        convertView.setTag(viewHolder);
      }
      return convertView;
    }

    /**
     * This scans selectedIds from the start and skips null entries. Comparing an Integer with an
     * int unboxes the value, so numbers are compared, not references.
     */
    private boolean isSelected(int id) {
      boolean selected = false;
      if (selectedIds == null || selectedIds.size() == 0) {
        return selected;
      }
      for (int i = 0; i < selectedIds.size(); i++) {
        if (selectedIds.get(i) != null && selectedIds.get(i) == id) {
          selected = true;
          break;
        }
      }
      return selected;
    }
  }




}
