/*
 * Seeds shares of a new feed and opens the comments screen on its spread tab. One test checks the
 * percentage text, the ten-icon gauge, the tab counts and the spreaders grid with its profile tap;
 * the other checks the message for a feed nobody has shared. Each test ends by destroying the
 * screens it started.
 */
package com.welmevio.v1.comments;

import static com.welmevio.v1.comments.CommentsRun.newFeed;
import static com.welmevio.v1.comments.CommentsRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The spread tab (CommentBroadcastView). */
@RunWith(RobolectricTestRunner.class)
public class SpreadTabTest {

    @After
    public void close() {
        CommentsRun.close();
    }

    /**
     * Shares as the given account, with record_uid set to the feed's own uid and status passed
     * straight to feed/share.
     */
    private static void share(Feed feed, String user, int status) throws Exception {
        AppRun.get("feed/share?" + CommentsRun.as(user) + "&feed_id=" + feed.getFeedId()
                + "&lat=39.91&lng=116.40&status=" + status + "&record_uid=" + feed.getFeed_uid());
    }

    @Test
    public void theSpreadTabShowsThePercentageTheSpreadersAndOpensTheirProfiles() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        // Two shares with status 0 and one with status 1. Two of three rounds to "67%" in the
        // text, while the ten-icon gauge fills six blue, and the tab counts 2 spreads.
        share(feed, "lily", 0);
        share(feed, "demo", 0);
        share(feed, "tom", 1);
        Activity screen = open(feed, 1);

        // texts() joins view texts with " |", so that separator is stripped to leave the bare
        // percentage.
        assertEquals("67%", AppRun.texts(screen.findViewById(R.id.id_num)).replace(" |", ""));
        GridView icons = screen.findViewById(R.id.id_gv_icon);
        int blue = 0;
        for (int i = 0; i < icons.getAdapter().getCount(); i++) {
            blue += icons.getAdapter().getItem(i).equals(R.drawable.home_people_percentblue_2x) ? 1 : 0;
        }
        assertEquals(10, icons.getAdapter().getCount());
        assertEquals(6, blue);
        assertEquals("0 | 2 |", AppRun.texts(screen.findViewById(R.id.title_tab)));

        GridView people = screen.findViewById(R.id.id_gv);
        assertEquals(2, people.getChildCount());
        // Each of the two spreader cells shows exactly two numbers.
        assertTrue(AppRun.texts(people).matches("\\d+ \\| \\d+ \\|"));
        people.performItemClick(people.getChildAt(0), 0, 0);
        Intent profile = AppRun.nextStarted();
        assertEquals("welmevio://profile", profile.getDataString());
        // The first cell may belong to either status-0 sharer, so either uid is accepted.
        assertTrue(Arrays.asList("1", "2").contains(profile.getStringExtra("key_user_id")));
    }

    @Test
    public void aFeedNobodySpreadSaysSo() throws Exception {
        AppRun.signIn("demo", "123456");
        Activity screen = open(newFeed(), 1);
        // The spreader list loads after the screen opens, so the test waits for it to hide before
        // looking for the empty message.
        assertTrue(AppRun.waitFor(() -> screen.findViewById(R.id.ll_share_people).getVisibility() == View.GONE));
        assertNotNull(AppRun.shown(screen.getWindow().getDecorView(), "还没有人传播"));
    }
}
