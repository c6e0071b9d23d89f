/*
 * Shows a grid of channels for one category fetched from the server, and decides from an "action"
 * argument what a tap does. onCreate reads the argument and queues the query before any view
 * exists. The response and error listeners later append to the shared channels list and toggle
 * errorView. Those listeners use adapter and errorView, which exist only after onCreateView has
 * run. The adapter holds the same list instance as the fragment, so appending to the list and
 * calling notifyDataSetChanged is enough to refresh the grid.
 */
package com.welmevio.v1.ui.content;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Channel;

import java.util.ArrayList;

public class ChannelFragment extends Fragment {
    /**
     * Number of channels requested per query, sent as num. The shown code only ever asks for the
     * first page (startno=0).
     */
    private static final int PAGE_SIZE = 12;
    String action;
    ChannelAdapter adapter;
    View errorView;
    /**
     * Shared by reference with ChannelAdapter and appended to by ChannelQueryResponseListener.
     * Nothing here clears it, so every response's results accumulate.
     */
    ArrayList<Channel> channels = new ArrayList<>();

    /**
     * Sent as catg_id. The response listener also uses it, as a string, for the key of the JSON
     * array under data, so the two uses must stay in step.
     */
    int categoryId = 24;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            action = args.getString("action");
        }
        // Queued here rather than in onCreateView, so the request runs while the view is still
        // being built.
        loadChannels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_channel, container, false);
        errorView = (TextView) view.findViewById(R.id.error_info);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new ChannelAdapter();
        adapter.setChannels(channels);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ChannelItemClickListener(this));
        return view;
    }

    /**
     * Concatenates the query after a trailing ? and queues a Volley GET (the body is null). With
     * categoryId 24 and PAGE_SIZE 12 it reads ?&startno=0&catg_id=24&num=12&type=1&token=…. A
     * current user must exist, because its token is read directly.
     */
    private void loadChannels() {
        String catgId = "&catg_id=" + categoryId;
        String token = "&token=" + AccountManager.getInstance().getCurrentUser().getToken();
        String extra = "&startno=0" + catgId + "&num=" + PAGE_SIZE + "&type=1" + token;
        String url = "http://203.0.113.10/6hz/feed/channelquery?" + extra;
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new ChannelQueryResponseListener(this),
                new ChannelQueryErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Grid adapter over a list it does not own; setChannels supplies the list reference, and the
     * adapter does not copy it.
     */
    class ChannelAdapter extends BaseAdapter {

        private ArrayList<Channel> channels;

        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        public void setChannels(ArrayList<Channel> channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            // A list that was never set reads as an empty grid, not a crash.
            return channels == null ? 0 : channels.size();
        }

        public Channel getChannel(int position) {
            // Returns null for an out-of-range position instead of throwing.
            return position > -1 && position < channels.size() ? channels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new grid_item, then fills its icon from the channel's getPic_2x
            // URL and its text from the channel name.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, parent, false);
            SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.icon);
            TextView textView = (TextView) view.findViewById(R.id.text);
            icon.setImageURI(Uri.parse(getChannel(position).getPic_2x()));
            textView.setText(getChannel(position).getName());
            return view;
        }
    }

}
