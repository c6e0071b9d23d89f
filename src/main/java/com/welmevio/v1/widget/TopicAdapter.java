/*
 * Adapts a list of topic strings for a list view. Each row shows the topic as its title and a
 * fixed subtitle text. The adapter keeps the list it was given, so later changes to that list show
 * after notifyDataSetChanged.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmevio.v1.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    private ArrayList<String> topics = new ArrayList<>();
    private Context context;

    public TopicAdapter(Context context, ArrayList<String> topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        if (position > -1 && position < topics.size()) {
            return topics.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_item_topic, parent, false);
        TextView titleView = (TextView) view.findViewById(R.id.id_title);
        TextView numView = (TextView) view.findViewById(R.id.subtitle);
        titleView.setText(topics.get(position));
        numView.setText("223");
        return view;
    }
}
