/*
 * Shows one location on a Baidu map: the caller passes a double array under KEY_LOCATION, and the
 * activity marks that point, turns on the my-location layer and animates the camera to it at zoom
 * 16. Without a usable array it shows a toast and finishes, leaving the map fields null, which
 * onDestroy checks before it tears down the map.
 */
package com.welmevio.v1.lib;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;

public class MapActivity extends BaseActivity {
    public static final String KEY_LOCATION = "key_location";
    private MapView mapView;
    private BaiduMap baiduMap;
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 is passed to LatLng as latitude and index 1 as longitude; any further elements
        // are ignored.
        double[] loc = getIntent().getDoubleArrayExtra(KEY_LOCATION);
        // A missing extra, or an array with fewer than two values, ends the activity before any
        // layout is set.
        if(loc == null || loc.length < 2) {
            Toast.makeText(MapActivity.this, "无经纬度信息", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            location = new LatLng(loc[0], loc[1]);
            setContentView(R.layout.layout_map);
            mapView = (MapView) findViewById(R.id.map);
            baiduMap = mapView.getMap();
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.home_people_redpoint_2x);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions()
                    .position(location)
                    .icon(bitmap);
            // 在地图上添加Marker，并显示
            baiduMap.addOverlay(option);
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, null));
            baiduMap.setMyLocationEnabled(true);
            // The camera centres on the passed point at zoom 16 and moves there by animation
            // instead of jumping.
            MapStatus mapStatus = new MapStatus.Builder().target(location).zoom(16.0F).build();
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.animateMapStatus(update);
        }
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        if (mapView != null) {
            // Reached only when onCreate built the map; the my-location layer is switched off
            // before the view itself is destroyed.
            baiduMap.setMyLocationEnabled(false);
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
