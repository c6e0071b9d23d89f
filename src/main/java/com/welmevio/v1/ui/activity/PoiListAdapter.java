/*
 * Adapter that shows each search result's address in a row. It reuses a recycled row view when one
 * is given and inflates the location item layout otherwise.
 */
package com.welmevio.v1.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.CustomLocationActivity.PoiResult;

import java.util.ArrayList;

/**
 * poi搜索,数据适配器
 * */
class PoiListAdapter extends BaseAdapter {
	PoiListAdapter(CustomLocationActivity activity,
			ArrayList<PoiResult> items) {
		this.activity = activity;
		this.items = items;
	}

	final CustomLocationActivity activity;
	final ArrayList<PoiResult> items;

	@Override
	public Object getItem(int position) {
		return getPoi(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public PoiResult getPoi(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.item_location, parent, false);
		}

		// The cast requires the row layout's root to be a TextView. Recycled rows get the new
		// address, which overwrites the old one.
		TextView textView = (TextView) view;
		textView.setText(getPoi(position).address);
		return view;
	}
}
