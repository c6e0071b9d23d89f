/*
 * Checks the hot-comments list that opens from the "more hot comments" row of the comments screen.
 * Seventeen comments each get one like, so all are hot; the list pages at its end, and its
 * long-press menu replies and copies. The reply is checked on the server through comments(), whose
 * newest entry must carry the replied comment in pre_comment_info.
 */
package com.welmevio.v1.comments;

import static com.welmevio.v1.comments.CommentsRun.comment;
import static com.welmevio.v1.comments.CommentsRun.comments;
import static com.welmevio.v1.comments.CommentsRun.like;
import static com.welmevio.v1.comments.CommentsRun.newFeed;
import static com.welmevio.v1.comments.CommentsRun.open;
import static com.welmevio.v1.comments.CommentsRun.row;
import static com.welmevio.v1.comments.CommentsRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hot comments list (CommentListActivity). */
@RunWith(RobolectricTestRunner.class)
public class HotCommentsTest {

    @After
    public void close() {
        CommentsRun.close();
    }

    @Test
    public void moreHotCommentsOpensTheListWhichPagesAtItsEndAndReplies() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        String[] ids = new String[17];
        for (int i = 0; i < 17; i++) {
            ids[i] = comment(feed, "tom", "h" + i);
            // One like per comment makes all 17 hot, which is more than the comments screen shows.
            like(feed, "lily", ids[i]);
        }
        ListView comments = open(feed, 0).findViewById(R.id.list_comments);
        // row() searches only the shown children, so selecting row 4 brings the "more" row into
        // view first.
        comments.setSelection(4);
        AppRun.settle();
        row(comments, "更多热门评论").performClick();
        Intent intent = AppRun.nextStarted();
        // The started intent carries the feed id as key_feed_id; the test then starts it by hand.
        assertEquals(feed.getFeedId(), intent.getIntExtra("key_feed_id", -1));

        Activity hot = CommentsRun.start(intent);
        assertTrue(AppRun.texts(hot.getWindow().getDecorView()).contains("热门评论"));
        ListView list = hot.findViewById(R.id.list_comments);
        // The first page holds 15 rows, newest first, so h16 leads and h1 and h0 are still to
        // come.
        assertEquals(15, rows(list).size());
        assertEquals("h16", rows(list).get(0));
        // the scroll listener compared the last index with the count, so this page never came
        CommentsRun.dragToEnd(list);
        // The drag loads the last two comments, ending at h0 in row 16.
        assertEquals(17, rows(list).size());
        assertEquals("h0", rows(list).get(16));

        row(list, "h2").showContextMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        assertEquals("@汤姆:", ((EditText) hot.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) hot.findViewById(R.id.et_comment)).setText("me too");
        hot.findViewById(R.id.btn_send).performClick();
        // The box empties once the send completes, so waiting on that orders the server check
        // after the reply.
        assertTrue(AppRun.waitFor(() -> ((EditText) hot.findViewById(R.id.et_comment)).getText().length() == 0));
        // The newest comment as tom sees it is "me too", and its first pre_comment_info entry must
        // be h2's id.
        assertEquals(ids[2], comments(feed, "tom").getJSONArray("details").getJSONObject(0)
                .getJSONArray("pre_comment_info").getJSONObject(0).getString("id"));

        // the menu's copy puts the comment's text on the clipboard
        row(list, "h3").showContextMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        assertEquals("h3", ((ClipboardManager) hot.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }
}
