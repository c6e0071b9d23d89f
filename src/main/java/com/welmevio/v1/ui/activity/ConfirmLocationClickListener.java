/*
 * Handles a tap on the location confirm button. With permission, it returns the chosen point and
 * address to the activity. Without it, it shows the search tip and moves the map back to the
 * current position.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.welmevio.v1.lib.common.ToastUtil;

/**
 * 地址确认点击监听器
 * */
class ConfirmLocationClickListener implements View.OnClickListener {
	final CustomLocationActivity activity;

	ConfirmLocationClickListener(CustomLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.hasCustomLocPermission()) {
			// If no point has been selected yet, the tap does nothing.
			if (activity.selectedLatLng != null) {
				// 有以选择的地址，即返回相应结果
				activity.returnResult(activity.selectedLatLng.latitude,
						activity.selectedLatLng.longitude,
						activity.selectedAddress);
			}
		} else {
			// 无界面定位权限，提示并移回当前位置
			ToastUtil.show(activity.searchTip);
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLng(activity.currentLatLng);
			activity.baiduMap.animateMapStatus(msu);
		}
	}
}
