package com.welmevio.v1.comments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.model.Feed;

import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Sets up feeds, comments and likes on the stub server as other users would, and works the comment lists. */
final class CommentsRun {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private CommentsRun() {
    }

    /** Starts an activity by its intent and remembers it for close(). */
    static <T extends Activity> T start(Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<T> controller = AppRun.start(intent);
        opened.add(controller);
        AppRun.settle();
        return controller.get();
    }

    /** Destroys the started screens, so their fragments leave the event bus before the next test. */
    static void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** "uid=..&token=.." of a seeded user. */
    static String as(String name) throws Exception {
        JSONObject u = AppRun.get("user/login?account=" + name + "&pw=123456").getJSONObject("data");
        return "uid=" + u.getString("uid") + "&token=" + u.getString("token");
    }

    /** A new text feed by tom, as the app holds it. */
    static Feed newFeed() throws Exception {
        int id = AppRun.get("feed/upload?" + as("tom") + "&channel=1&context=feed&lat=39.9&lng=116.39")
                .getJSONObject("data").getInt("feed_id");
        return AppRun.feed(id);
    }

    /** Adds a comment by a user and returns its id. */
    static String comment(Feed feed, String user, String text) throws Exception {
        return AppRun.get("feed/AddComment?feed_id=" + feed.getFeedId() + "&" + as(user) + "&lat=39.9&lng=116.39&author_see=0"
                + "&context=" + URLEncoder.encode(text, "UTF-8")).getJSONObject("data").getString("comment_id");
    }

    static void like(Feed feed, String user, String commentId) throws Exception {
        AppRun.get("feed/dianzan?" + as(user) + "&type=1&feed_id=" + feed.getFeedId() + "&comment_id=" + commentId);
    }

    /** The feed's comments as a user sees them (newest first). */
    static JSONObject comments(Feed feed, String user) throws Exception {
        return AppRun.get("feed/querycomment?feed_id=" + feed.getFeedId() + "&" + as(user) + "&startno=0&num=50&needhot=1")
                .getJSONObject("data");
    }

    /** Opens the comments screen as the deck's comment (0) or spread (1) button does. */
    static Activity open(Feed feed, int index) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://comments"));
        intent.putExtra("feed", feed);
        intent.putExtra("index", index);
        return start(intent);
    }

    /** The list's rows: a comment's text, a marker row's id, or "footer". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Comment c = (Comment) list.getAdapter().getItem(i);
            rows.add(c == null ? "footer" : c.getContext() != null ? c.getContext() : c.getId());
        }
        return rows;
    }

    /** The shown row whose texts hold a text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppRun.texts(list));
    }

    /** A slow drag up over the list to its end, through the window; the list comes to rest when the finger lifts. */
    static void dragToEnd(ListView list) {
        View window = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        int x = at[0] + list.getWidth() / 2;
        int y = at[1] + list.getHeight() - 10;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30000, MotionEvent.ACTION_UP, x, y - 8000, 0));
        AppRun.settle();
    }
}
