/*
 * Stand-in for the Baidu map SDK's MapView (the Baidu SDK is not served): a ViewGroup whose only child
 * is a plain grey placeholder where the map would be drawn; its BaiduMap keeps overlays and status.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addPlaceholder();
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        addPlaceholder();
    }

    private void addPlaceholder() {
        View placeholder = new View(getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The placeholder draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** The placeholder draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
