/*
 * Tests the comment screen's writing box and like control against the stub server. Each test makes
 * a fresh feed through CommentsRun, opens the comments screen on it, types into et_comment and
 * taps btn_send. It then checks the list rows, the tab counts and what the server stores. Server
 * state is read back with CommentsRun.comments as a given account, which also shows who gets to
 * see a comment. CommentsRun.close runs after each test.
 */
package com.welmevio.v1.comments;

import static com.welmevio.v1.comments.CommentsRun.comment;
import static com.welmevio.v1.comments.CommentsRun.comments;
import static com.welmevio.v1.comments.CommentsRun.newFeed;
import static com.welmevio.v1.comments.CommentsRun.open;
import static com.welmevio.v1.comments.CommentsRun.row;
import static com.welmevio.v1.comments.CommentsRun.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing, replying (AddCommentView) and liking comments. */
@RunWith(RobolectricTestRunner.class)
public class AddCommentTest {

    @After
    public void close() {
        CommentsRun.close();
    }

    /**
     * settle lets the main looper process the send before the caller checks, though callers still
     * use waitFor for rows from the refreshed list.
     */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
        AppRun.settle();
    }

    @Test
    public void sendingAddsTheCommentRefreshesTheListAndClearsTheBox() throws Exception {
        AppRun.signIn("lily", "123456");
        Feed feed = newFeed();
        comment(feed, "tom", "first");
        Activity screen = open(feed, 0);
        ListView list = screen.findViewById(R.id.list_comments);

        // An empty box sends nothing, so the server still counts only the comment made in setup.
        send(screen, "");
        assertEquals(1, comments(feed, "tom").getInt("total_num"));

        // Text with spaces, an ampersand and non-ASCII characters must arrive on the server
        // unchanged.
        send(screen, "你好 & more");
        assertTrue(AppRun.waitFor(() -> rows(list).contains("你好 & more")));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_comment)).getText().toString());
        // The tab now counts two comments.
        assertEquals("2 | 0 |", AppRun.texts(screen.findViewById(R.id.title_tab)));
        JSONObject latest = comments(feed, "tom").getJSONArray("details").getJSONObject(0);
        assertEquals("你好 & more", latest.getString("context"));
        // The newest comment comes first in details and carries the signed-in user's uid, 2.
        assertEquals("2", latest.getJSONObject("userinfo").getString("uid"));
    }

    @Test
    public void replyPutsTheNameInTheHintAndSendsWithTheCommentsId() throws Exception {
        AppRun.signIn("lily", "123456");
        Feed feed = newFeed();
        String id = comment(feed, "tom", "first");
        Activity screen = open(feed, 0);
        ListView list = screen.findViewById(R.id.list_comments);

        // Tapping a row's reply area targets that comment, and its author's nickname goes into the
        // box's hint.
        row(list, "first").findViewById(R.id.ll_reply).performClick();
        AppRun.settle();
        assertEquals("@汤姆:", ((EditText) screen.findViewById(R.id.et_comment)).getHint().toString());
        send(screen, "agreed");
        assertTrue(AppRun.waitFor(() -> rows(list).contains("agreed")));
        // The reply row shows the reply text followed by the quoted comment it answers.
        assertTrue(AppRun.texts(row(list, "agreed")).contains("回复@汤姆:agreed | @汤姆:first"));
        JSONObject reply = comments(feed, "tom").getJSONArray("details").getJSONObject(0);
        // The server links the reply to the original through pre_comment_info, which carries the
        // first comment's id.
        assertEquals(id, reply.getJSONArray("pre_comment_info").getJSONObject(0).getString("id"));
    }

    @Test
    public void authorOnlyIsRefusedBelowLevelSix() throws Exception {
        AppRun.signIn("lily", "123456");
        Activity screen = open(newFeed(), 0);
        // Focusing the box reveals the author-only option.
        screen.findViewById(R.id.et_comment).requestFocus();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_addcomment_tequan).getVisibility());
        // Below the required level the checkbox will not stay checked, and a toast names the level
        // needed.
        screen.findViewById(R.id.id_cb).performClick();
        assertFalse(((CheckBox) screen.findViewById(R.id.id_cb)).isChecked());
        assertEquals("此功能属于LV.6特权.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.texts(screen.findViewById(R.id.id_addcomment_tequan)).contains("LV.6"));
    }

    @Test
    public void anAuthorOnlyCommentFromLevelEightIsSeenByTheAuthorAlone() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        Activity screen = open(feed, 0);
        // For an account allowed the option, tapping the option row itself checks the box.
        screen.findViewById(R.id.id_addcomment_tequan).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.id_cb)).isChecked());
        send(screen, "for tom only");
        assertTrue(AppRun.waitFor(() -> rows(screen.findViewById(R.id.list_comments)).contains("for tom only")));
        // The comment counts when read as the feed's author but not when read as another account,
        // so only the author sees it.
        assertEquals(1, comments(feed, "tom").getInt("total_num"));
        assertEquals(0, comments(feed, "lily").getInt("total_num"));
    }

    @Test
    public void aGuestIsSentToRegister() throws Exception {
        // A guest may open the screen, but sending starts the register screen and nothing reaches
        // the server.
        AppRun.signInGuest();
        Feed feed = newFeed();
        Activity screen = open(feed, 0);
        send(screen, "hi");
        assertEquals("welmevio://register", AppRun.nextStarted().getDataString());
        assertEquals(0, comments(feed, "tom").getInt("total_num"));
    }

    @Test
    public void aRefusedCommentShowsTheServersMessageAndKeepsTheText() throws Exception {
        AppRun.signIn("lily", "123456");
        Feed feed = newFeed();
        Activity screen = open(feed, 0);
        // The feed is deleted on the server by its author after the screen has opened, so the send
        // is refused by the server.
        AppRun.get("feed/feeddel?" + CommentsRun.as("tom") + "&option=2&ids=" + feed.getFeedId());
        send(screen, "too late");
        assertTrue(AppRun.toasted("该 Feed 不存在"));
        // On refusal the text stays in the box so it can be sent again.
        assertEquals("too late", ((EditText) screen.findViewById(R.id.et_comment)).getText().toString());
    }

    @Test
    public void afterAFailedLoadASentCommentShowsTheListAgain() throws Exception {
        AppRun.signIn("lily", "123456");
        Feed feed = newFeed();
        comment(feed, "tom", "first");
        String server = System.getProperty("welmevio.server");
        // The server property points at a closed port only while the screen opens, so its first
        // load fails. The finally block restores it so later requests reach the stub again.
        System.setProperty("welmevio.server", "http://127.0.0.1:" + AppRun.closedPort() + "/");
        Activity screen;
        try {
            screen = open(feed, 0);
        } finally {
            System.setProperty("welmevio.server", server);
        }
        ListView list = screen.findViewById(R.id.list_comments);
        // The failed load shows the empty text and hides the list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        send(screen, "again");
        // A later successful send must bring the list back with both the new comment and the one
        // made in setup.
        assertTrue(AppRun.waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list).contains("again")
                && rows(list).contains("first")));
    }

    @Test
    public void aLikeChangesIconColourAndCountAndASecondTapTakesItBack() throws Exception {
        AppRun.signIn("demo", "123456");
        Feed feed = newFeed();
        comment(feed, "tom", "like me");
        Activity screen = open(feed, 0);
        View row = row(screen.findViewById(R.id.list_comments), "like me");
        TextView count = row.findViewById(R.id.tv_praise_num);
        ImageView icon = row.findViewById(R.id.iv_praise);

        // A tap changes count, icon and colour at once, before the request settles, and the server
        // copy is checked only after settle.
        row.findViewById(R.id.ll_zan).performClick();
        assertEquals("1", count.getText().toString());
        assertEquals(R.drawable.home_btn_zan_2x, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getResources().getColor(R.color.white), count.getCurrentTextColor());
        AppRun.settle();
        JSONObject liked = comments(feed, "demo").getJSONArray("details").getJSONObject(0);
        assertEquals("1", liked.getString("zan_num"));
        // yizan is read as the liking account, so 1 marks that this account has liked the comment.
        assertEquals(1, liked.getInt("yizan"));

        // A second tap undoes the like both on screen and, after settle, on the server.
        row.findViewById(R.id.ll_zan).performClick();
        assertEquals("0", count.getText().toString());
        assertEquals(R.drawable.home_btn_unzan_2x, shadowOf(icon.getDrawable()).getCreatedFromResId());
        AppRun.settle();
        assertEquals("0", comments(feed, "demo").getJSONArray("details").getJSONObject(0).getString("zan_num"));
    }
}
