/*
 * Supplies the views for the feed's swipe stack. Each row reuses or creates a CardView, binds the
 * Feed found at that position in the fragment's feedPairs as an action card with a fresh
 * CardSwipeListener, and sizes it to 490dp tall with offsets that grow with position. getView
 * reads fragment.feedPairs directly rather than the list given to the superclass, so the two must
 * stay in step.
 */
package com.welmevio.v1.ui.content;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.welmevio.v1.lib.common.DensityUtils;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.widget.CardView;

import java.util.List;

/**
 * 卡片适配器
 */
class CardAdapter extends ArrayAdapter<Pair<String, Feed>> {
    
    final FeedFragment fragment;
    
    CardAdapter(FeedFragment fragment, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.fragment = fragment;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // 获取数据
        Feed feed = fragment.feedPairs.get(position).second;
        
        View view;
        // A new CardView is built only when nothing is recycled; a recycled view is rebound below
        // with this position's Feed.
        if (null == convertView) {
            view = new CardView(fragment.getActivity());
        } else {
            view = convertView;
        }
        // Display Card view
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            cardView.bind(new CardSwipeListener(this), CardView.TYPE_ACTION, feed);
        }
        
        // 计算布局数据
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(fragment.getActivity(), 490.0F));
        // The per-position offset is in raw pixels on top of 10dp: position 2 gives dp2px(10) +
        // 20.
        params.topMargin = DensityUtils.dp2px(fragment.getActivity(), 10.0F) + position * 10;
        // Fresh params start with zero margins, so position 3 gives leftMargin 30 and rightMargin
        // -30, which shifts the card right without narrowing it.
        params.leftMargin += position * 10;
        params.rightMargin -= position * 10;
        view.setPadding(DensityUtils.dp2px(fragment.getActivity(), 10.0F), 0, DensityUtils.dp2px(fragment.getActivity(), 10.0F), 0);
        view.setLayoutParams(params);
        
        return view;
    }
}
