/*
 * Handles geocoder results for the custom location screen. A successful reverse lookup stores the
 * point and address as the current selection and shows the address. A failed one clears the
 * selection and shows a toast. Either way, the progress bar is hidden. Forward lookups cause no
 * change.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 地理编码请求结果监听
 * */
class GeoCoderResultListener implements OnGetGeoCoderResultListener {
	final CustomLocationActivity activity;

	GeoCoderResultListener(CustomLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 获取反向地理编码结果失败
			Toast.makeText(activity.getApplicationContext(),
					"抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			// With the selection cleared, a confirm tap does nothing until another reverse lookup
			// succeeds.
			activity.selectedLatLng = null;
			activity.selectedAddress = null;
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.selectedLatLng = result.getLocation();
			activity.selectedAddress = result.getAddress();
			// 获取 地点描述
			activity.addressView.setText(result.getAddress());
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 正向地理编码结果不做处理
		}
	}
}
