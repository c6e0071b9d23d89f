/*
 * Drives the comments screen under Robolectric against the stub server. Each test seeds a feed
 * with comments, likes or shares through CommentsRun, opens the screen on the comment or spread
 * tab, and checks list rows, tab labels, menus and started intents. Counts collects
 * CommentCountEvent posts so the counts reaching listeners outside the screen can be checked. The
 * @After hook destroys every screen CommentsRun started, so no fragment stays registered on the
 * shared default event bus into the next test.
 */
package com.welmevio.v1.comments;

import static com.welmevio.v1.comments.CommentsRun.comment;
import static com.welmevio.v1.comments.CommentsRun.like;
import static com.welmevio.v1.comments.CommentsRun.newFeed;
import static com.welmevio.v1.comments.CommentsRun.open;
import static com.welmevio.v1.comments.CommentsRun.row;
import static com.welmevio.v1.comments.CommentsRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.event.CommentCountEvent;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.widget.CommentsTabHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comments screen, reading comments, and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class CommentsScreenTest {

    public static class Counts {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(CommentCountEvent e) {
            seen.add(e.feedId + "/" + e.type + "/" + e.count);
        }
    }

    /**
     * Runs after every test, whether it passes or fails, because screens opened through
     * CommentsRun stay in its static list until close() destroys them.
     */
    @After
    public void close() {
        CommentsRun.close();
    }

    @Test
    public void tabsAndPagerMoveTogetherAndTheCountsReachTheTabsAndTheDeck() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        comment(feed, "lily", "one");
        comment(feed, "lily", "two");
        // One share with status 0 gives the spread side a count of 1, next to the two comments.
        AppRun.get("feed/share?" + CommentsRun.as("lily") + "&feed_id=" + feed.getFeedId()
                + "&lat=39.9&lng=116.39&status=0&record_uid=" + feed.getFeed_uid());
        // Registered before open() so it catches the count events posted while the screen loads.
        Counts counts = new Counts();
        EventBus.getDefault().register(counts);

        // Index 1 opens on the spread tab, so both the pager and the tab host must start at item
        // 1.
        Activity screen = open(feed, 1);
        ViewPager pager = screen.findViewById(R.id.id_viewpager);
        CommentsTabHost tabs = screen.findViewById(R.id.title_tab);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentType());
        // The tab labels read the comment count, then the spread count.
        assertEquals("2 | 1 |", AppRun.texts(tabs));
        assertTrue(counts.seen.containsAll(Arrays.asList(feed.getFeedId() + "/0/2", feed.getFeedId() + "/1/1")));

        // The left tab moves the pager to 0, and a pager change moves the tab back, so the two
        // stay linked in both directions.
        screen.findViewById(R.id.id_left_comment).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getCurrentType());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentType());
        EventBus.getDefault().unregister(counts);
    }

    @Test
    public void hotCommentsComeFirstThenTheLatestAndMoreLoadAtTheListsEnd() throws Exception {
        AppRun.signIn("demo", "123456");
        // Twenty comments, of which c0 to c3 get one like each, which makes them the hot ones.
        Feed feed = newFeed();
        for (int i = 0; i < 20; i++) {
            String id = comment(feed, "tom", "c" + i);
            if (i < 4) {
                like(feed, "lily", id);
            }
        }
        Activity screen = open(feed, 0);
        ListView list = screen.findViewById(R.id.list_comments);
        // the index slip put "-12" and "-11" before the last hot comment
        assertEquals(Arrays.asList("-10", "c3", "c2", "c1", "-12", "-11", "c19"), rows(list).subList(0, 7));
        // The 22 rows are 3 hot comments, 3 marker rows, the first 15 latest comments (c19 down to
        // c5) and the footer. Only three of the four liked comments show.
        assertEquals(22, rows(list).size());
        // The list text opens with the hot heading, the writer's nickname, the like count 1 and
        // the text of c3.
        assertTrue(AppRun.texts(list).startsWith("精彩评论 | 汤姆 | 1 | c3"));
        assertEquals("20 | 0 |", AppRun.texts(screen.findViewById(R.id.title_tab)));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());

        // Coming to rest at the end loads the next page of latest comments, c4 to c0. That gives
        // 22 + 5 = 27 rows, with c5 still at index 20 and the footer last.
        CommentsRun.dragToEnd(list);
        assertEquals(27, rows(list).size());
        assertEquals(Arrays.asList("c5", "c4", "c3", "c2", "c1", "c0", "footer"), rows(list).subList(20, 27));
    }

    @Test
    public void moreHotCommentsShowOnlyWhenTheServerHasMoreThanItSent() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        Activity screen = open(feed, 0);
        ListView list = screen.findViewById(R.id.list_comments);
        // An empty feed shows only the "-11" marker and the footer, with the empty text visible.
        assertEquals(Arrays.asList("-11", "footer"), rows(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_text).getVisibility());

        // Both comments are added after the screen has loaded, so they show only once sending
        // "mine" reloads the list.
        like(feed, "lily", comment(feed, "tom", "liked"));
        comment(feed, "tom", "plain");
        EditText box = screen.findViewById(R.id.et_comment);
        box.setText("mine");
        screen.findViewById(R.id.btn_send).performClick();
        AppRun.waitFor(() -> rows(list).size() > 2);
        // A single hot comment gets the "-10" heading but no "-12" row, since the server sent
        // every hot comment it has. The latest comments follow newest first, so "liked" appears
        // twice.
        assertEquals(Arrays.asList("-10", "liked", "-11", "mine", "plain", "liked", "footer"), rows(list));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void longPressMenuRepliesReportsAndCopiesButNotOnTheFooter() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        // The id is kept to compare with the comment_id extra of the report intent.
        String id = comment(feed, "tom", "copy me");
        Activity screen = open(feed, 0);
        ListView list = screen.findViewById(R.id.list_comments);

        // showContextMenu raises the app's own menu as a Dialog, which ShadowDialog then hands
        // back as the latest dialog.
        row(list, "copy me").showContextMenu();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_copy).performClick();
        assertEquals("copy me", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        row(list, "copy me").showContextMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        Intent report = AppRun.nextStarted();
        assertEquals("welmevio://report", report.getDataString());
        // The report intent carries report_type 1 and the id of the pressed comment.
        assertEquals(1, report.getIntExtra("report_type", -1));
        assertEquals(id, report.getStringExtra("comment_id"));

        row(list, "copy me").showContextMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        AppRun.settle();
        // Reply puts "@", the writer's nickname and ":" into the box hint.
        assertEquals("@汤姆:", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());

        // the footer row: no menu (it used to fail looking it up as a comment first)
        Dialog last = ShadowDialog.getLatestDialog();
        // The last child is the footer row; the latest dialog staying the same proves no menu
        // opened.
        list.getChildAt(list.getChildCount() - 1).showContextMenu();
        assertEquals(last, ShadowDialog.getLatestDialog());

        // a tap on the writer's avatar opens the profile (it used the exampleapp scheme)
        row(list, "copy me").findViewById(R.id.icon).performClick();
        Intent profile = AppRun.nextStarted();
        assertEquals("welmevio://profile", profile.getDataString());
        // The writer's seeded uid arrives as a string extra, not an int.
        assertEquals("3", profile.getStringExtra("key_user_id"));
        // The avatar tap starts exactly one activity.
        assertNull(AppRun.nextStarted());
    }
}
