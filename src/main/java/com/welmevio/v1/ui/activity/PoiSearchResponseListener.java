/*
 * Parses a place search response into PoiResult items and hands them to the activity for display.
 * Each entry gives a name and a "lat,lng" location string. A failed response, or an empty or
 * missing data array, shows the server's message instead.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.NumberUtil;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.ui.activity.CustomLocationActivity.PoiResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * poi检索,成功监听器
 * */
class PoiSearchResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final CustomLocationActivity activity;

	PoiSearchResponseListener(CustomLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (AccountManager.getInstance().isSuccess(response)) {
			JSONArray jsonArray = response.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<PoiResult> list = new ArrayList<PoiResult>();
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject data = jsonArray.getJSONObject(i);
						String name = data.optString("name");
						LatLng latLng = null;
						String location = data.optString("location");
						// An entry without exactly two comma-separated parts keeps a null point
						// but is still listed. For example, "39.9,116.4" gives a point, while
						// "39.9" does not.
						if (!StringUtils.isEmpty(location)) {
							String[] latLngStr = location.split(",");
							if (latLngStr.length == 2) {
								Double lat = NumberUtil.parseDoubleOrZero(latLngStr[0]);
								Double lon = NumberUtil.parseDoubleOrZero(latLngStr[1]);
								latLng = new LatLng(lat, lon);
							}
						}
						// PoiResult is an inner class of the activity, so it is created through
						// the activity instance.
						PoiResult result = activity.new PoiResult(name,
								latLng);
						list.add(result);
					} catch (JSONException e) {
						// An entry that cannot be read as an object is skipped, and the loop
						// continues with the next one.
						e.printStackTrace();
					}
				}

				// If no entry could be read, nothing is displayed and no message appears.
				if (list.size() > 0) {
					activity.showSearchResults(list);
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						response.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(),
					response.optString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

}
