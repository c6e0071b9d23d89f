/*
 * Builds messages on the test server and checks NewsActivity's three tabs. A guest posts a feed
 * and comments on it, then a second guest comments twice, likes that first comment and spreads the
 * feed. Each tab is a fragment whose arguments carry news_type 0, 1 or 2: page finds the fragment
 * by that value, and list and empty read its list and its empty view. The first test checks the
 * rows, tab switching, and that tapping a message opens the feed and lowers the server's unread
 * count by one. The second checks each tab's empty state and the error text when the server can't
 * be reached.
 */
package com.welmevio.v1.me2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: NewsActivity's three tabs of messages made by another user's comments, likes and spreads. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void tabsShowCommentsLikesAndSpreadsAndATapMarksTheRowRead() throws Exception {
        User user = AppRun.signInGuest();
        Other me = Other.of(user);
        String feedId = me.as("feed/upload?channel=1&lat=39.9&lng=116.4&context=" + Other.enc("我的晚饭"))
                .getJSONObject("data").getString("feed_id");
        // The owner's own comment is the one the other guest likes, so its comment_id is kept.
        String myComment = me.as("feed/AddComment?feed_id=" + feedId + "&lat=39.9&lng=116.4&author_see=0&context="
                + Other.enc("自己先说")).getJSONObject("data").getString("comment_id");
        Other other = Other.guest(null);
        other.as("feed/AddComment?feed_id=" + feedId + "&lat=39.9&lng=116.4&author_see=0&context=" + Other.enc("好香"));
        other.as("feed/AddComment?feed_id=" + feedId + "&lat=39.9&lng=116.4&author_see=0&context=" + Other.enc("再来一碗"));
        other.as("feed/dianzan?type=1&comment_id=" + myComment + "&feed_id=" + feedId);
        other.as("feed/share?feed_id=" + feedId + "&record_uid=" + me.uid + "&lat=39.9&lng=116.4&status=0");
        // The unread count is read before the screen opens, so the later check can expect exactly
        // one less after a tap.
        int unread = Other.call("feed/messagenum?uid=" + me.uid).getInt("data");

        FragmentActivity news = AppRun.<FragmentActivity>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://news"))
                .putExtra("index", 2)).get();
        ViewPager pager = news.findViewById(R.id.id_viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, news.findViewById(R.id.r_divider).getVisibility());
        // The wait covers all three tabs loading: two comment messages, one like and one spread.
        // The owner's own comment adds no row.
        assertTrue(AppRun.waitFor(() -> list(news, 0).getChildCount() == 2 && list(news, 1).getChildCount() == 1
                && list(news, 2).getChildCount() == 1));
        String guest = "游客" + other.uid;
        // Comment rows run newest first, so the second comment comes before the first.
        assertEquals("我的晚饭 | " + guest + " 评论了你的 Feed: 再来一碗 | 我的晚饭 | " + guest + " 评论了你的 Feed: 好香 |",
                AppRun.texts(list(news, 0)));
        assertEquals("自己先说 | " + guest + " 赞了你的评论 |", AppRun.texts(list(news, 1)));
        // The spread row ends with a timestamp, so it is matched by a pattern instead of exact
        // text.
        assertTrue(AppRun.texts(list(news, 2)).matches(guest + " 传播了你的 Feed \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\|"));

        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, news.findViewById(R.id.c_divider).getVisibility());
        // Tapping the left header moves the pager to tab 0 and the visible divider from the right
        // to the left.
        news.findViewById(R.id.rl_l).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, news.findViewById(R.id.l_divider).getVisibility());
        assertEquals(View.INVISIBLE, news.findViewById(R.id.r_divider).getVisibility());
        ListView comments = list(news, 0);
        View row = comments.getChildAt(1);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.id_cover).getVisibility());
        // Row 1 is the older comment. Tapping it opens the feed's detail and marks that row read
        // by showing its cover, while row 0 stays unread.
        comments.performItemClick(row, 1, 1);
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals("welmevio://feed_detail", detail.getDataString());
        assertEquals(Integer.parseInt(feedId), detail.getIntExtra("feed_id", 0));
        assertTrue(AppRun.waitFor(() -> list(news, 0).getChildAt(1).findViewById(R.id.id_cover).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, list(news, 0).getChildAt(0).findViewById(R.id.id_cover).getVisibility());
        assertEquals(unread - 1, Other.call("feed/messagenum?uid=" + me.uid).getInt("data"));
    }

    @Test
    public void noMessagesShowEachTabsEmptyIconAndAFailureShowsRequestError() {
        AppRun.signInGuest();
        FragmentActivity news = AppRun.<FragmentActivity>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://news"))).get();
        // NewsResponseListener must report an empty answer too, or the empty view never shows.
        assertTrue(AppRun.waitFor(() -> empty(news, 0).getVisibility() == View.VISIBLE
                && empty(news, 1).getVisibility() == View.VISIBLE && empty(news, 2).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list(news, 0).getVisibility());
        assertEquals(R.drawable.my_icon_zan_null_2x, shadowOf(empty(news, 1).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals("暂无消息", empty(news, 2).getText().toString());

        String server = System.getProperty("welmevio.server");
        // Pointing the server property at a closed local port makes requests fail. The finally
        // block restores the property for later tests.
        System.setProperty("welmevio.server", "http://127.0.0.1:" + AppRun.closedPort() + "/");
        try {
            FragmentActivity failed = AppRun.<FragmentActivity>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://news"))).get();
            assertTrue(AppRun.waitFor(() -> "请求出错!".equals(empty(failed, 0).getText().toString())
                    && empty(failed, 0).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, list(failed, 0).getVisibility());
        } finally {
            System.setProperty("welmevio.server", server);
        }
    }

    static View page(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("news_type") == type) {
                return f.getView();
            }
        }
        // An AssertionError makes a missing tab fail the test, with the type in the message.
        throw new AssertionError("no tab " + type);
    }

    static ListView list(FragmentActivity activity, int type) {
        return page(activity, type).findViewById(R.id.list_news);
    }

    static TextView empty(FragmentActivity activity, int type) {
        return page(activity, type).findViewById(R.id.empty_text);
    }
}
