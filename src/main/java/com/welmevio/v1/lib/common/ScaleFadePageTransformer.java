package com.welmevio.v1.lib.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages to the left stay full size. The page coming in from the right fades in and grows from 0.75
 * to 1.
 */
public class ScaleFadePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // 页还在-1之前，即左边的页面
            view.setAlpha(0);  //view透明度为0  页面滑动到左边直到消失
        } else if (position <= 0) {  //当前页面
            view.setAlpha(1); //view透明度为1   view为正常显示基准
            view.setTranslationX(0); //View在X方向上的偏移像素置为0，即被遮挡的左边页面marginleft为0(显示完全)
            view.setScaleX(1); //X轴方向为正常缩放比例，即为1
            view.setScaleY(1); //同上 Y轴
        } else if (position <= 1) { //当页位置<=1,position最大值为1，即右边页面
            view.setAlpha(1 - position);  //view透明度为1- position
            // Shifting by -position times the width cancels the pager's own offset, so the
            // incoming page stays behind the current one.
            view.setTranslationX(pageWidth * -position); //设置当前页面被右边页面遮挡的marginleft
            // At position 0.5: 0.75 + 0.25 * 0.5 = 0.875.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position)); //缩放
            //缩放最大值1  初始值0.75  公式为初始值+(1-初始值)*（1-缩放屏幕的绝对值）
            view.setScaleX(scaleFactor);//设置X轴方向缩放百分比，原始值为1* scaleFactor
            view.setScaleY(scaleFactor);//设置Y轴方向缩放百分比，原始值为1* scaleFactor
        } else { // 页位置大于1 ，即最右边页面，此处位置变动的为当前位置和右边页面
            view.setAlpha(0); //view透明度为0
        }

    }
}
