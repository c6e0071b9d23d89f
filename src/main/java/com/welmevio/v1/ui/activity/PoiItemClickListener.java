/*
 * Handles taps on search result rows. With permission, it returns the tapped place's coordinates
 * and address to the activity. Otherwise, it shows the search tip.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.lib.common.ToastUtil;
import com.welmevio.v1.ui.activity.CustomLocationActivity.PoiResult;

import java.util.ArrayList;

/**
 * poi搜索,item点击监听器
 * */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final CustomLocationActivity activity;
	final ArrayList<PoiResult> items;

	PoiItemClickListener(CustomLocationActivity activity,
			ArrayList<PoiResult> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.hasCustomLocPermission()) {
			// The row position is used directly as an index into items, so items must match the
			// rows shown.
			PoiResult r = items.get(position);
			if (r != null)
				activity.returnResult(r.location.latitude,
						r.location.longitude, r.address);
		} else {
			ToastUtil.show(activity.searchTip);
		}

	}

}
