/*
 * Drives the address lookup of the location picker: when the map starts moving, a spinner appears
 * and a pending message replaces the address; when the movement ends, a reverse geocode starts for
 * the map's new centre.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    final CustomLocationActivity activity;

    MapStatusChangeListener(CustomLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.addressView.setText("正在确认位置...");
    }

    /**
     * Intermediate moves are ignored, so only the final position is geocoded.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // 地图 centerPoint
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
    }
}
