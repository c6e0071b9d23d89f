/*
 * Lets the user choose a location, either by moving a Baidu map under a fixed centre marker or by
 * keyword search, and returns the latitude, longitude and address to the caller. onCreate builds
 * the search bar, then the map, then starts a reverse geocode of the current position, which
 * initMap must set first. Map moves, the locate button, search replies and geocode results are
 * handled by listener objects built with this activity, and the package-visible fields are the
 * shared state they can read and write. returnResult finishes with RESULT_OK only for a non-empty
 * address. The map and location client follow the activity lifecycle and are released in
 * onDestroy.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.LocationHelper;
import com.welmevio.v1.lib.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CustomLocationActivity extends BaseFragmentActivity{

	// Constants
	public static final int REQUEST_CUSTOM_LOCATION = 1;

	private Button searchButton;
	private Button currentAddressButton;
	private MapView mapView;
	private LocationClient locationClient;
	/**
	 * Package-visible state, so the listener classes in this package that receive this activity
	 * can reach it.
	 */
	BaiduMap baiduMap;
	LatLng currentLatLng; // 当前位置
	LatLng selectedLatLng; // 选中位置
	String selectedAddress; // 选中位置地址
	String searchTip;
	TextView addressView; // 中心地址显示
	ProgressBar progressBar;
	GeoCoder geoCoder; // 逆地理编码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_customloction);
		initSearchBar();
		// initMap sets currentLatLng, which reverseGeocodeCurrent needs, so this order must stay.
		initMap();
		reverseGeocodeCurrent();
	}

	private void initMap() {
		addressView = (TextView) findViewById(R.id.current_map_address);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		BaiduMapOptions options = new BaiduMapOptions();
		options.zoomControlsEnabled(false);
		// The MapView is created in code so the options, with zoom buttons off, apply at
		// construction.
		mapView = new MapView(this, options);
		FrameLayout fl = (FrameLayout) findViewById(R.id.id_fl_map);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mapView.setLayoutParams(params);
		fl.addView(mapView);

		// map mask
		ImageView imageView = new ImageView(this);
		imageView.setId(R.id.map_mask);
		FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageViewParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(imageViewParams);
		imageView.setBackground(getResources().getDrawable(R.drawable.map_select_mask2));
		fl.addView(imageView);

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		baiduMap.getUiSettings().setZoomGesturesEnabled(true);
		locationClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		// Requests Baidu bd09ll coordinates, the same system the map and geocoder use.
		option.setCoorType("bd09ll"); // 返回百度坐标
		// Location updates every 1000 ms until the client is stopped in onDestroy.
		option.setScanSpan(1000); // 设置1秒刷新
		locationClient.setLocOption(option);
		locationClient.start();
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
		findViewById(R.id.my_location).setOnClickListener(new LocateClickListener(this));

		// The map animates to the last fix known to LocationHelper; this same value is what gets
		// reverse-geocoded.
		currentLatLng = LocationHelper.getInstance(CustomLocationActivity.this).getLatLng();
		MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(currentLatLng);
		baiduMap.animateMapStatus(status);
	}

	private void initSearchBar() {
		// The 8 passed to both tip strings is the same threshold hasCustomLocPermission checks.
		searchTip = String.format(getResources().getString(R.string.tips_not_allow_custom_loc), 8);
		// search bar
		LinearLayout searchBar = (LinearLayout) getLayoutInflater().inflate(R.layout.custom_location_search ,null);
		final EditText searchEditText = (EditText) searchBar.findViewById(R.id.search_et);
		getTitleBar().setCenterView(searchBar, null);
		TextView textView = new TextView(this);
		textView.setText("搜索");
		textView.setTextColor(getResources().getColor(R.color.white));
		// The search listener gets the edit text so it can read the word at click time.
		getTitleBar().setRightView(textView, new SearchClickListener(this, searchEditText));

		// current address
		findViewById(R.id.id_current_address).setOnClickListener(new ConfirmLocationClickListener(this));
		TextView tvSearch = (TextView) findViewById(R.id.btn_search);
		tvSearch.setText(String.format(getResources().getString(R.string.tips_advice_custom_loc), 8));
	}

	@Override
	protected void onPause() {
		// Map lifecycle calls are forwarded so the MapView pauses and resumes with the activity.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * If encoding fails, or the word is empty, encodedWord stays "" and no request is sent; e.g.
	 * "tea shop" is sent as "tea+shop".
	 */
	void search(String word) {
		String encodedWord = "";
		try {
			encodedWord = URLEncoder.encode(word, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!StringUtils.isEmpty(encodedWord)) {
			// Always the first page, with at most 20 results.
			String url = "http://203.0.113.10/6hz/feed/searchposition?" + "word=" + encodedWord + "&page=1&offset=20";
			com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.GET,
					url, null, new PoiSearchResponseListener(CustomLocationActivity.this), new PoiSearchErrorListener(CustomLocationActivity.this));
			UJApplication.getInstance().getRequestQueue().add(request);
		}
	}

	/**
	 * A null list shows nothing; each call opens a new full-screen dialog whose row clicks go to
	 * PoiItemClickListener with the same list.
	 */
	void showSearchResults(ArrayList<PoiResult> poiInfos) {
		if (poiInfos != null) {
			ListView listView = new ListView(this);
			listView.setId(R.id.list);
			PoiListAdapter adapter = new PoiListAdapter(this, poiInfos);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PoiItemClickListener(this, poiInfos));

			Dialog dialog = new Dialog(this, android.R.style.Theme_Holo_Light_NoActionBar);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(listView);
			dialog.setTitle("搜索到(" + poiInfos.size() + ")结果");
			dialog.show();
		}
	}

	/**
	 * One search hit: its address text and coordinates.
	 */
	class PoiResult {
		String address;
		LatLng location;

		public PoiResult(String address, LatLng location) {
			this.address = address;
			this.location = location;
		}
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		// geoCoder is created only in reverseGeocodeCurrent, hence the null check.
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The extra keys match those CreateFeedActivity reads; an empty address keeps the screen open
	 * with a prompt instead of returning.
	 */
	protected void returnResult(Double lat, Double lng, String address) {
		if (!StringUtils.isEmpty(address)) {
			Intent data = new Intent();
			data.putExtra("select_loc_lat", lat);
			data.putExtra("select_loc_lng", lng);
			data.putExtra("select_loc_address", address);
			setResult(Activity.RESULT_OK, data);
			finish();
		} else {
			Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The result is delivered to GeoCoderResultListener, and the geocoder is kept so onDestroy can
	 * release it.
	 */
	private void reverseGeocodeCurrent() {
		geoCoder = GeoCoder.newInstance();
		GeoCoderResultListener listener = new GeoCoderResultListener(this);
		geoCoder.setOnGetGeoCodeResultListener(listener);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
	}

	/**
	 * The user's level must parse as an integer, or this throws; levels of 8 and up pass.
	 */
	final boolean hasCustomLocPermission() {
		return Integer.parseInt(AccountManager.getInstance().getCurrentUser().getLevel()) >= 8;
	}
}
