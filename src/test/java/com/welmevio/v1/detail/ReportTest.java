/*
 * Drives the report screen under Robolectric against the stub server. Each test signs in, opens
 * the screen by intent with a report_type and a matching target extra, and taps one reason row. It
 * then checks the toast, whether the screen finished, or what the server recorded. Type 1 targets
 * a comment, type 0 a feed (reached from the share popup) and type 2 a user. Targets are created
 * over HTTP through Feeds or AppRun.get, so the server holds real ids before the screen sends its
 * report.
 */
package com.welmevio.v1.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.welmevio.server.StubServer;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.ShareManager;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Reports (welmevio://report): five reasons, feed/jubao, and the share popup's report item. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Opens the screen and taps the reason row at index reason, passing the position as the id
     * too. A null toast skips the toast check, so a caller can assert that no toast appeared.
     */
    private static Activity report(Intent intent, int reason, String toast) {
        Activity activity = AppRun.start(intent).get();
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(reason), reason, reason);
        if (toast != null) {
            assertTrue(AppRun.toasted(toast));
        }
        return activity;
    }

    /**
     * Only the report type is set here; the caller adds the id extra the type needs (comment_id,
     * feed_id or key_user_id), or leaves it out to test a missing target.
     */
    private static Intent reportOf(int type) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://report")).putExtra("report_type", type);
    }

    @Test
    public void aCommentIsReportedWithTheChosenReason() throws Exception {
        User me = AppRun.signInGuest();
        int feed = Feeds.post(me, "要举报的评论在这里");
        Feeds.comment(me, feed, "广告广告");
        // Only the server knows the comment's id, so it is read back from the feed's comment list;
        // the feed is new and has one comment, so index 0 is the one just added.
        String commentId = AppRun.get("feed/querycomment?feed_id=" + feed + "&uid=" + me.getUid() + "&startno=0&num=10")
                .getJSONObject("data").getJSONArray("details").getJSONObject(0).getString("id");
        Activity activity = AppRun.start(reportOf(1).putExtra("comment_id", commentId)).get();
        // The joined texts list the five reason rows in order; row 0 is the one tapped below.
        assertEquals("垃圾广告 | 色情低俗 | 政治敏感 | 谣言诽谤 | 暴力恐怖 |", AppRun.texts(activity.getWindow().getDecorView()));
        ListView list = activity.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A report the server accepts both finishes the screen and shows the acknowledgement
        // toast.
        assertTrue(activity.isFinishing());
        assertTrue(AppRun.toasted("已收到你的举报"));
    }

    @Test
    public void theSharePopupsReportItemOpensTheFeedReport() {
        AppRun.signInGuest();
        Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_detail")).putExtra("feed_id", 4);
        Activity activity = AppRun.start(detail).get();
        // as CardView.share opens it for the card's feed
        ShareManager.getInstance().setShareType(4);
        // The popup is anchored on the detail screen's decor view, and the report entry is the
        // grid's last item, so the last adapter position is tapped with a view built by the
        // adapter itself.
        GridView items = ShareManager.getInstance().showSharePopup(activity, activity.getWindow().getDecorView(), null)
                .getContentView().findViewById(R.id.share_gridview);
        int last = items.getAdapter().getCount() - 1;
        items.performItemClick(items.getAdapter().getView(last, null, items), last, last);

        // The report entry starts a new activity; its intent carries report_type 0 and the feed id
        // 4 from the detail intent, and is then used to finish a report with reason row 3.
        Intent intent = AppRun.nextStarted();
        assertEquals(0, intent.getIntExtra("report_type", -1));
        assertEquals(4, intent.getIntExtra("feed_id", -1));
        report(intent, 3, "已收到你的举报");
    }

    @Test
    public void theReportNeedsItsTargetAndShowsTheServersRefusal() {
        AppRun.signInGuest();
        // With report_type 0 and no feed_id the tap has no visible effect: after settle lets
        // pending work run, the screen is still open and there is no toast at all.
        Activity noFeed = report(reportOf(0), 1, null);
        AppRun.settle();
        assertFalse(noFeed.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // An id the server does not know goes through, and the server's refusal text becomes the
        // toast.
        report(reportOf(1).putExtra("comment_id", "999999"), 2, "举报对象不存在");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aUserIsReportedByTheIdTheScreenIsOpenedWith() throws Exception {
        AppRun.signInGuest();
        // Logging in as lily over HTTP only fetches her uid; the app itself stays signed in as the
        // guest.
        String lily = AppRun.get("user/login?account=lily&pw=123456").getJSONObject("data").getString("uid");
        report(reportOf(2).putExtra("key_user_id", lily), 0, "已收到你的举报");
        // The stub server's private reports list is read by reflection; its last entry is the
        // report just made, and its beijubao_uid must equal the uid sent as key_user_id.
        Field reports = StubServer.class.getDeclaredField("reports");
        reports.setAccessible(true);
        List<Map<String, String>> held = (List<Map<String, String>>) reports.get(AppRun.server());
        assertEquals(lily, held.get(held.size() - 1).get("beijubao_uid"));
    }
}
