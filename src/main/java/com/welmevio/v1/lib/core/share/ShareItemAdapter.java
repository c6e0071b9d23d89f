/*
 * Supplies share targets to a grid. setItems swaps in the backing list, and getView fills one cell
 * per item with that item's icon resource and label, inflating share_item only when no recycled
 * view is passed in.
 */
package com.welmevio.v1.lib.core.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.ShareManager;

import java.util.ArrayList;

public class ShareItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so the grid shows nothing until setItems receives a non-null list.
     */
    private ArrayList<ShareManager.ShareItem> items = new ArrayList<ShareManager.ShareItem>();
    private LayoutInflater inflater;

    public ShareItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is ignored, so the previous list stays in use. The list is kept by reference
     * and later changes to it show on the next refresh.
     */
    public void setItems(ArrayList<ShareManager.ShareItem> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getShareItem(position);
    }

    public ShareManager.ShareItem getShareItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareManager.ShareItem item = getShareItem(position);
        View view = convertView;
        // A recycled convertView is reused and only refilled. The tag is set only on first
        // inflation, so it keeps the item that the cell was created for.
        if (convertView == null) {
            view = inflater.inflate(R.layout.share_item, parent, false);
            view.setTag(item);
        }
        ImageView iconView = (ImageView) view.findViewById(R.id.share_icon);
        TextView titleView = (TextView) view.findViewById(R.id.share_title);
        iconView.setImageResource(item.iconRes);
        titleView.setText(item.label);
        return view;
    }
}
