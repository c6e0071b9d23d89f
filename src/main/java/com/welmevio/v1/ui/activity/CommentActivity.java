/*
 * Shows a feed's comments as two swipeable tabs, with pages supplied by CommentPagerAdapter. A
 * CommentsTabHost title bar is kept in step through page-change and tab-click listeners that each
 * hold this activity. The starting tab comes from the index extra. As the CommentActionListener,
 * the activity receives per-tab comment counts, writes each into the matching tab label, and posts
 * a CommentCountEvent on the default EventBus.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.event.CommentCountEvent;
import com.welmevio.v1.ui.comments.CommentActionListener;
import com.welmevio.v1.widget.CommentsTabHost;
import com.welmevio.v1.widget.CustomScrollingViewPager;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseFragmentActivity implements CommentActionListener {
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;

    public static final String COMMENT_ID_HOT_TITLE = "-10";
    public static final String COMMENT_ID_LATEST_TITLE = "-11";
    public static final String COMMENT_ID_MORE_HOT = "-12";

    CommentsTabHost tabHost;
    CustomScrollingViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int tab = getIntent().getIntExtra("index", 0);
        // An index other than 0 or 1 returns before setContentView, so no views, adapter or
        // listeners are created.
        if (tab != TAB_FIRST && tab != TAB_SECOND) return;

        setContentView(R.layout.layout_comment_container);

        viewPager = (CustomScrollingViewPager) findViewById(R.id.id_viewpager);
        pagerAdapter = new CommentPagerAdapter(
                this,
                getSupportFragmentManager()
        );
        viewPager.setAdapter(pagerAdapter);
        // The pager and the tab host are both set to the same starting tab so that they begin in
        // agreement.
        viewPager.setCurrentItem(tab);
        viewPager.addOnPageChangeListener(new CommentPageChangeListener(this));

        tabHost = (CommentsTabHost) findViewById(R.id.title_tab);
        tabHost.setCurrentTab(tab);
        tabHost.setLeftViewOnClickListener(new FirstTabClickListener(this));
        tabHost.setRightViewOnClickListener(new SecondTabClickListener(this));
    }

    @Override
    public void updateCount(int feedId, int tab, int num) {

        // Tab 0 updates the left label and tab 1 the right; both post the same event. Any other
        // tab value changes nothing and posts nothing.
        if (tab == TAB_FIRST) {
            CommentActivity.this.tabHost.setLeftText(Integer.toString(num));
            EventBus.getDefault().post(
                    new CommentCountEvent(
                            feedId,
                            tab,
                            num
                    )
            );
        } else if (tab == TAB_SECOND) {
            CommentActivity.this.tabHost.setRightText(Integer.toString(num));
            EventBus.getDefault().post(
                    new CommentCountEvent(
                            feedId,
                            tab,
                            num
                    )
            );
        }

    }
}
