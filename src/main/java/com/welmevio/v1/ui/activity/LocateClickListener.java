/*
 * On click, animates the owning activity's map back to the activity's current position.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class LocateClickListener implements View.OnClickListener {
    final CustomLocationActivity activity;

    LocateClickListener(CustomLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentLatLng is read at click time, so the newest stored position is used.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(activity.currentLatLng);
        activity.baiduMap.animateMapStatus(update);
    }
}
