/*
 * Shows three message pages in a ViewPager with a tab row above it, opening on the page given by
 * the "index" extra. selectTab draws the tab state: it resets all three dividers and labels, then
 * highlights the one that matches the index. Taps on the tab areas move the pager and call
 * selectTab directly. Swipes are reported to NewsPageChangeListener. The pages come from
 * NewsPagerAdapter.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;

public class NewsActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final int PAGE_COUNT = 3;

    /**
     * Page indexes in the pager, in the left-to-right order that selectTab uses.
     */
    public static final int TAB_LEFT = 0x00;
    public static final int TAB_CENTER = 0x01;
    public static final int TAB_RIGHT = 0x02;


    private View leftDivider;
    private View centerDivider;
    private View rightDivider;

    private TextView leftTab;
    private TextView centerTab;
    private TextView rightTab;

    private ViewPager viewPager;
    private android.support.v4.app.FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the left tab, when no index is sent.
        int index = getIntent().getIntExtra("index", 0);
        setContentView(R.layout.layout_news);
        getTitleBar().setTitle("消息");

        leftDivider = findViewById(R.id.l_divider);
        centerDivider = findViewById(R.id.c_divider);
        rightDivider = findViewById(R.id.r_divider);
        rightTab = (TextView) findViewById(R.id.right_tv);
        centerTab = (TextView) findViewById(R.id.center_tv);
        leftTab = (TextView) findViewById(R.id.left_tv);

        viewPager = (ViewPager) findViewById(R.id.id_viewpager);
        // With 3 pages, a limit of 2 keeps every page alive whichever page is current, so
        // switching tabs does not destroy any page's views.
        viewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        pagerAdapter = new NewsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new NewsPageChangeListener(this));
        viewPager.setCurrentItem(index);

        // Called right away so that the tab row matches the starting page without relying on the
        // page-change listener.
        selectTab(index);

        findViewById(R.id.rl_l).setOnClickListener(this);
        findViewById(R.id.rl_c).setOnClickListener(this);
        findViewById(R.id.rl_r).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_l:
                // Each tap sets the pager page and the tab state together.
                viewPager.setCurrentItem(TAB_LEFT);
                selectTab(TAB_LEFT);
                break;
            case R.id.rl_c:
                viewPager.setCurrentItem(TAB_CENTER);
                selectTab(TAB_CENTER);
                break;
            case R.id.rl_r:
                viewPager.setCurrentItem(TAB_RIGHT);
                selectTab(TAB_RIGHT);
                break;
        }
    }

    /**
     * Because all three tabs are reset first, at most one tab is highlighted. An index outside
     * 0..2 leaves none highlighted.
     */
    void selectTab(int index) {
        leftDivider.setVisibility(View.INVISIBLE);
        centerDivider.setVisibility(View.INVISIBLE);
        rightDivider.setVisibility(View.INVISIBLE);

        leftTab.setTextColor(getResources().getColor(R.color.gray_b9));
        rightTab.setTextColor(getResources().getColor(R.color.gray_b9));
        centerTab.setTextColor(getResources().getColor(R.color.gray_b9));

        if (index == TAB_LEFT) {
            leftDivider.setVisibility(View.VISIBLE);
            leftTab.setTextColor(getResources().getColor(R.color.gray_69));
        } else if (index == TAB_CENTER) {
            centerDivider.setVisibility(View.VISIBLE);
            centerTab.setTextColor(getResources().getColor(R.color.gray_69));
        } else if (index == TAB_RIGHT) {
            rightDivider.setVisibility(View.VISIBLE);
            rightTab.setTextColor(getResources().getColor(R.color.gray_69));
        }
    }
}
