/*
 * Opens the feed detail screen by its deep link for feeds seeded through Feeds. It checks the
 * card, the newest-first comments, the comment box that shows only once the scroll passes the
 * spread view, replies, and the case with no feed id. open() waits for the latest-comments heading
 * and a hidden progress view, so later asserts see a loaded screen. Each test destroys its own
 * controller.
 */
package com.welmevio.v1.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The feed detail screen (welmevio://feed_detail): card, spread view, comments and the comment box. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {

    private static ActivityController<Activity> open(int feedId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_detail")).putExtra("feed_id", feedId);
        ActivityController<Activity> controller = AppRun.start(intent);
        Activity activity = controller.get();
        // The screen counts as loaded only when both hold: the heading has been drawn and the
        // progress view is GONE.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(activity.getWindow().getDecorView()).contains("最新评论")
                && activity.findViewById(R.id.progress).getVisibility() == View.GONE));
        AppRun.settle();
        return controller;
    }

    private static void scrollPastTheSpreadView(Activity activity) {
        View scroll = activity.findViewById(R.id.id_main);
        // The box follows the scroll position. Scrolling to the spread view's measured height plus
        // 20 shows it, and scrolling back to 5 hides it again.
        scroll.scrollTo(0, 10);
        scroll.scrollTo(0, activity.findViewById(R.id.comment_broadview_view).getMeasuredHeight() + 20);
    }

    private static void send(View box, String text, Activity activity) {
        ((EditText) box.findViewById(R.id.et_comment)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        View list = activity.findViewById(R.id.list_comments);
        // The send counts as done only when the reloaded list shows the sent text.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains(text)));
    }

    @Test
    public void showsTheFeedItsCommentsAndTheBoxOncePastTheSpreadView() throws Exception {
        User me = AppRun.signIn("demo", "123456");
        int feed = Feeds.post(me, "湖边的晚霞");
        Feeds.comment(me, feed, "颜色真美");
        Feeds.comment(me, feed, "明天还去");
        ActivityController<Activity> controller = open(feed);
        Activity activity = controller.get();
        String shown = AppRun.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("湖边的晚霞 | " + me.getNickname()));
        // The newer comment is drawn above the older one.
        assertTrue(shown, shown.indexOf("明天还去") < shown.indexOf("颜色真美"));
        View box = activity.findViewById(R.id.addcomment_view);
        assertEquals(View.GONE, box.getVisibility());

        scrollPastTheSpreadView(activity);
        assertEquals(View.VISIBLE, box.getVisibility());
        send(box, "第三条评论", activity);
        // A successful send empties the input.
        assertEquals("", ((EditText) box.findViewById(R.id.et_comment)).getText().toString());
        activity.findViewById(R.id.id_main).scrollTo(0, 5);
        assertEquals(View.GONE, box.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void replyPutsTheNickInTheHintAndSendsWithTheCommentsId() throws Exception {
        User me = AppRun.signIn("demo", "123456");
        int feed = Feeds.post(me, "街角的面包");
        Feeds.comment(me, feed, "很香");
        ActivityController<Activity> controller = open(feed);
        Activity activity = controller.get();
        scrollPastTheSpreadView(activity);
        ListView list = activity.findViewById(R.id.list_comments);
        View row = null;
        // The loop keeps the last matching row. With no match, row stays null and the click below
        // throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains("很香")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.ll_reply).performClick();
        AppRun.settle();
        View box = activity.findViewById(R.id.addcomment_view);
        // Replying puts "@", the commenter's nickname and ":" into the hint, as on the comments
        // screen.
        assertEquals("@" + me.getNickname() + ":", ((EditText) box.findViewById(R.id.et_comment)).getHint().toString());

        send(box, "谢谢", activity);
        // The reply shows in the list as the reply prefix, "@", the nickname, ":" and the text.
        assertTrue(AppRun.texts(activity.getWindow().getDecorView()).contains("回复@" + me.getNickname() + ":谢谢"));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAFeedIdTheScreenCloses() {
        AppRun.signInGuest();
        // With no feed_id the screen finishes before setting any content, so the content view has
        // no children.
        Activity activity = AppRun.open("feed_detail");
        assertTrue(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() == 0);
    }
}
