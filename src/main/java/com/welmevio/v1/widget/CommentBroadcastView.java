/*
 * Shows how a feed has spread around its location. onFinishInflate finds the labels, user grid,
 * Baidu map and icon grid, sets up the map, and fills the icon grid with ten gray percentage
 * icons. bind stores the feed and callback, hooks up user-grid clicks and requests spread data
 * near the feed; the response and error listeners are given this view. showMarkers puts one
 * red-point marker per position and centres the map on the first, and buildPercentIcons refills
 * the ten-slot bar. Both adapters read the outer users and percentIcons lists, so changes to those
 * lists show once the adapters are notified.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.comments.CommentActionListener;

import java.util.ArrayList;

/**
 * 广播视图
 */
public class CommentBroadcastView extends LinearLayout {

    private BaiduMap baiduMap;
    private MapView mapView;

    Feed feed;
    CommentActionListener callback;
    TextView countView;
    LinearLayout spreadPeople;
    View emptyView;

    GridView userGrid;
    UserAdapter userAdapter;

    GridView iconGrid;
    IconAdapter iconAdapter;


    /**
     * Shared by reference with userAdapter, so filling this list fills the user grid.
     */
    ArrayList<User> users = new ArrayList<>();
    ArrayList<LatLng> positions = new ArrayList<>();
    /**
     * IconAdapter reads this through the outer field on every call, so both reassigning it and
     * refilling it in place reach the grid.
     */
    ArrayList<Integer> percentIcons = new ArrayList<>();

    public MapView getMapView() {
        return this.mapView;
    }

    public CommentBroadcastView(Context context) {
        super(context);
    }

    public CommentBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up only here, so this view must come from an XML layout; if it is built
        // by a constructor alone, its fields stay null.
        super.onFinishInflate();

        countView = (TextView) findViewById(R.id.id_num);
        spreadPeople = (LinearLayout) findViewById(R.id.ll_share_people);
        emptyView = findViewById(R.id.tv_empty);
        userGrid = (GridView) findViewById(R.id.id_gv);
        mapView = (MapView) findViewById(R.id.map);
        iconGrid = (GridView) findViewById(R.id.id_gv_icon);

        mapView.showScaleControl(true);
        mapView.showZoomControls(true);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // The empty label starts out visible.
        emptyView.setVisibility(View.VISIBLE);

        userAdapter = new UserAdapter(users);
        userGrid.setAdapter(userAdapter);

        iconAdapter = new IconAdapter();
        // A percent of -1 gives no blue icons, so the bar starts as ten gray slots; the same list
        // object is refilled.
        percentIcons = buildPercentIcons(percentIcons, -1);
        iconGrid.setAdapter(iconAdapter);
    }

    /**
     * Init broadcast data
     *
     * @param feed     Feed
     * @param callback CommentActionListener
     */
    public void bind(Feed feed, CommentActionListener callback) {
        // A null feed returns before any request, keeping the previous feed and callback.
        if (null == feed) return;
        this.feed = feed;
        this.callback = callback;

        // The click listener is set anew on each bind.
        userGrid.setOnItemClickListener(new CommentItemClickListener(this));

        getSpreadData();
    }

    /**
     * Load Broadcast data
     */
    private void getSpreadData() {

        if (null != feed) {

            StringBuilder builder = new StringBuilder();

            // The query carries the token, the feed's coordinates and id, and a fixed radius of 5
            // and count of 5.
            builder.append("http://203.0.113.10/6hz/feed/getspreaddata?");
            builder.append("token=" + AccountManager.getInstance().getCurrentUser().getToken());
            builder.append("&lat=" + Double.toString(feed.getLat()));
            builder.append("&long=" + Double.toString(feed.getLng()));
            builder.append("&feed_id=" + Integer.toString(feed.getFeedId()));
            builder.append("&radius=" + Integer.toString(5));
            builder.append("&num=" + Integer.toString(5));
            // Results arrive asynchronously at CommentBroadcastResponseListener or
            // SpreadErrorListener, and each is given this view.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                    new CommentBroadcastResponseListener(this), new SpreadErrorListener(this));
            UJApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
        }

    }

    /**
     * Show user location markers
     *
     * @param latLngs ArrayList
     */
    final void showMarkers(ArrayList<LatLng> latLngs) {

        // Null or empty input leaves the map unchanged.
        if (null == latLngs || latLngs.isEmpty()) return;

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_people_redpoint_2x);

        // One descriptor is repeated once per position, so each marker gets a list of identical
        // frames.
        ArrayList<BitmapDescriptor> bitmaps = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            bitmaps.add(bitmap);
        }

        for (LatLng latLng : latLngs) {
            MarkerOptions option = new MarkerOptions().icons(bitmaps).position(latLng);
            // Markers are added to the map without clearing earlier overlays.
            baiduMap.addOverlay(option);
        }

        // Centres the map on the first position at zoom 10, with animation.
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latLngs.get(0), 10.0F);
        baiduMap.animateMapStatus(status);
    }


    /**
     * Fills icons in place: a percent of 10 to 100 gives percent/10 blue icons, then gray icons up
     * to ten. For example, 47 gives 4 blue and 6 gray, and 100 gives 10 blue. Anything else, such
     * as 5 or -1, gives 10 gray, and a null list yields a new empty list.
     */
    ArrayList<Integer> buildPercentIcons(ArrayList<Integer> icons, int percent) {

        if (null == icons) {
            icons = new ArrayList<>();
        } else {
            icons.clear();

            int num = 0;
            if (percent >= 10 && percent <= 100) {
                num = percent / 10;
            }

            for (int i = 0; i < num; i++) {
                icons.add(R.drawable.home_people_percentblue_2x);
            }

            for (int j = 0; j < 10 - num; j++) {
                icons.add(R.drawable.home_people_percentgray_2x);
            }
        }

        return icons;
    }

    class UserAdapter extends BaseAdapter {

        private ArrayList<User> users = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getUser(position);
        }

        /**
         * The constructor replaces the initialiser's list with the outer list.
         */
        public UserAdapter(ArrayList<User> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return this.users.size();
        }

        public User getUser(int position) {
            return this.users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from the User's id, not from the position.
            return this.users.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            UserHolder holder;
            // Views are inflated only when none is recycled; the holder stored in the tag saves
            // repeated lookups.
            if (null == convertView) {
                //技巧3：添加xml布局加载器
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.item_broadcast_user, parent, false);
                //技巧1：创建静态内部类让UserHolder保存View的属性
                holder = new UserHolder();
                holder.avatar = (SimpleDraweeView) view.findViewById(R.id.image);
                holder.nameView = (TextView) view.findViewById(R.id.text);
                //技巧2：给View添加标签
                view.setTag(holder);
            } else {
                view = convertView;
                //取出标签
                holder = (UserHolder) view.getTag();
            }
            bindView(holder, getUser(position));
            return view;
        }

        void bindView(UserHolder holder, User user) {
            holder.avatar.setImageURI(Uri.parse(user.getPic()));
            // Fresco's aspect ratio is width over height, so the avatar is 1.78 times as wide as
            // it is tall.
            holder.avatar.setAspectRatio(1.78f);
            // The label under each avatar shows the user's share_limited_num, not a name.
            holder.nameView.setText(user.getShare_limited_num());
        }
    }

    class IconAdapter extends BaseAdapter {

        class IconHolder {
            ImageView imageView;
        }

        /**
         * Private, so only the enclosing view creates it.
         */
        private IconAdapter() {}

        @Override
        public Object getItem(int position) {
            return getIcon(position);
        }

        @Override
        public int getCount() {
            // The count follows the outer percentIcons list, which holds ten entries after
            // buildPercentIcons runs on a non-null list.
            return CommentBroadcastView.this.percentIcons.size();
        }

        public Integer getIcon(int position) {
            return CommentBroadcastView.this.percentIcons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Get a view
            View view;
            IconHolder holder;
            if (null == convertView) {
                // Each cell is a LinearLayout wrapping one wrap-content ImageView, which is
                // reached through the tag.
                view = new LinearLayout(getContext());
                ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ((LinearLayout) view).addView(imageView, params);
                holder = new IconHolder();
                holder.imageView = imageView;
                view.setTag(holder);
            } else {
                holder = (IconHolder) convertView.getTag();
                view = convertView;
            }

            // Only cells carrying an IconHolder get the drawable.
            if (view.getTag() instanceof IconHolder) {
                holder.imageView.setImageResource(getIcon(position));
            }

            return view;
        }
    }

    static class UserHolder {
        SimpleDraweeView avatar;
        TextView nameView;
    }
}
