/*
 * Shows a list of channels for one category. onCreate reads the channel type, category id and name
 * from the intent extras. It builds a query URL that carries the current user's token and queues a
 * Volley JSON request, whose success and error listeners are separate classes. The ListView is
 * bound to ChannelAdapter, which shares the activity's channels list, so the rows show whatever
 * that list holds when the adapter is refreshed. A non-empty category name becomes the title, and
 * item clicks go to MyChannelItemClickListener.
 */
package com.welmevio.v1.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.Channel;

import java.util.ArrayList;

public class MyChannelListActivity extends BaseFragmentActivity {

    /**
     * Starts at -1 but is always overwritten in onCreate, where getInt returns 0 if the extra is
     * missing.
     */
    private int gotoChannelType = -1;
    int catgId;
    private String catgName;

    ChannelAdapter adapter;
    TextView errorInfoView;
    private ListView listView;

    /**
     * Passed to ChannelAdapter by reference, so the adapter reads this same list for its count and
     * rows.
     */
    ArrayList<Channel> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_channel_list);

        // getExtras() must be non-null here, so callers have to send at least one extra with the
        // intent.
        gotoChannelType = getIntent().getExtras().getInt("key_goto_channel_type");
        catgId = getIntent().getExtras().getInt("catg_id");
        catgName = getIntent().getExtras().getString("catg_name");

        // The request is queued before the views are looked up. Volley delivers responses on the
        // main thread, which is busy until onCreate returns, so the list view and adapter exist by
        // the time a listener runs.
        loadChannels(buildChannelUrl(gotoChannelType, catgId));

        errorInfoView = (TextView) findViewById(R.id.error_info);

        if (!StringUtils.isEmpty(catgName)){
            getTitleBar().setTitle(catgName);
        }

        listView = (ListView) findViewById(R.id.list);
        adapter = new ChannelAdapter(this, channels);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyChannelItemClickListener(this));
    }

    private void loadChannels(String url){
        JsonObjectRequest request = new JsonObjectRequest(url, null, new MyChannelListSuccessListener(this), new MyChannelListErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * @return 拼装用户频道url列表请求
     */
    private String buildChannelUrl(int channelType, int catgId) {
        // The token, category id and type are appended as query parameters. Example: type 2 and
        // catgId 7 add catg_id=7&type=2 after a fixed request for 100 entries starting at 0.
        String token = "&token=" + AccountManager.getInstance().getCurrentUser().getToken();
        String url = "http://203.0.113.10/6hz/feed/channelquery?startno=0&num=100" + token
                + "&catg_id=" + catgId + "&type=" + channelType;

        return url;
    }

    /**
     * *********************************************************************
     * 自定义适配器
     * *********************************************************************
     */
    public class ChannelAdapter extends BaseAdapter {

        /**
         * The constructor replaces this list with the one it is given, so the empty list created
         * here is discarded.
         */
        private ArrayList<Channel> channels = new ArrayList<>();
        private Context context;

        public ChannelAdapter(Context context,ArrayList<Channel> channels) {
            this.channels = channels;
            this.context = context;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        /**
         * Returns null for any position outside 0..size-1 instead of throwing, and getView checks
         * for that null.
         */
        public Channel getChannel(int position) {
            Channel result = null;
            if (position < 0 || position >= channels.size()){ }
            else {
                result = channels.get(position);
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an id follows the position and not the
            // channel.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated without a parent and reused through convertView. A recycled
                // row keeps its old texts when getChannel returns null.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_channel_child, null);
            }
            if (getChannel(position) != null){
                ((TextView) convertView.findViewById(R.id.id_title)).setText(getChannel(position).getName());
                ((TextView) convertView.findViewById(R.id.tv_user_sum)).setText(Integer.toString(getChannel(position).getUser_sum()));
                ((TextView) convertView.findViewById(R.id.tv_feed_sum)).setText(Integer.toString(getChannel(position).getFeed_sum()));
            }

            return convertView;
        }
    }
}
