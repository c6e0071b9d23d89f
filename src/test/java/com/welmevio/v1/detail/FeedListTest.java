/*
 * Drives the my-feeds grid through its deep link: feed_list_type 2 lists posted feeds and 1 lists
 * spread feeds, seeded through Feeds and feed/share. open() waits until both the adapter and the
 * shown children reach the expected count. The tests cover tapping into detail, edit mode with
 * single selection and select-all, delete with confirm and cancel checked on the server through
 * Feeds.listed, the empty page, a missing type, and loading more at the last row.
 */
package com.welmevio.v1.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My feeds (welmevio://feed_list): the grid, edit mode, select, delete, load-more. */
@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    private static Activity open(int type, int expected) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_list")).putExtra("feed_list_type", type);
        Activity activity = AppRun.start(intent).get();
        GridView grid = activity.findViewById(R.id.gridView);
        // Both counts are awaited because the adapter can fill before layout, and tap() needs the
        // child views to exist.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == expected && grid.getChildCount() == expected));
        return activity;
    }

    private static void tap(GridView grid, int position) {
        // The position doubles as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void postedFeedsShowEditSelectAndDeleteWithConfirm() throws Exception {
        User me = AppRun.signInGuest();
        Feeds.post(me, "第一条");
        int second = Feeds.post(me, "第二条");
        Feeds.post(me, "第三条");
        Activity activity = open(2, 3);
        View root = activity.getWindow().getDecorView();
        GridView grid = activity.findViewById(R.id.gridView);

        // The grid lists the newest post first.
        assertTrue(AppRun.texts(root).startsWith("第三条 | 第二条 | 第一条 | "));
        assertNotNull(AppRun.shown(root, "我发布的"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_anim).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nothing).getVisibility());

        // Outside edit mode, a tap opens the detail screen with that cell's feed id, here the
        // second post.
        tap(grid, 1);
        Intent detail = AppRun.nextStarted();
        assertEquals("welmevio://feed_detail", detail.getDataString());
        assertEquals(second, detail.getIntExtra("feed_id", 0));

        AppRun.shown(root, "编辑").performClick();
        assertNotNull(AppRun.shown(root, "取消"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btns).getVisibility());
        // With nothing selected, delete only shows a toast and opens no dialog.
        activity.findViewById(R.id.id_right_btn).performClick();
        assertEquals("未选择任何项目.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Cells 0 and 2 are the third and first posts, so confirming leaves only the second on the
        // server.
        tap(grid, 0);
        tap(grid, 2);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.feed_select).getVisibility());
        activity.findViewById(R.id.id_right_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.toString(second), Feeds.listed(me, 2));
        assertNotNull(AppRun.shown(root, "编辑"));
        // After a delete, edit mode ends and the buttons turn INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btns).getVisibility());
    }

    @Test
    public void selectAllThenCancelKeepsAllAndConfirmDropsTheSpreadRecords() throws Exception {
        User me = AppRun.signInGuest();
        // Shares feeds 4 and 5 with the guest's own uid and token, so the spread list holds two
        // feeds.
        for (int feed = 4; feed <= 5; feed++) {
            AppRun.get("feed/share?lng=116.4&lat=39.9&uid=" + me.getUid() + "&record_uid=2&feed_id=" + feed
                    + "&token=" + me.getToken() + "&status=0");
        }
        Activity activity = open(1, 2);
        View root = activity.getWindow().getDecorView();
        GridView grid = activity.findViewById(R.id.gridView);
        assertNotNull(AppRun.shown(root, "我传播的"));

        AppRun.shown(root, "编辑").performClick();
        // The left button in edit mode selects every cell.
        activity.findViewById(R.id.id_left_btn).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.feed_select).getVisibility());
        activity.findViewById(R.id.id_right_btn).performClick();
        // Cancel deletes nothing, and the server still lists both feeds, newest first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.settle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("5,4", Feeds.listed(me, 1));

        activity.findViewById(R.id.id_right_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 0));
        // Confirming removes both spread records, so the server's list comes back empty.
        assertEquals("", Feeds.listed(me, 1));
    }

    @Test
    public void noFeedsShowsTheEmptyPageWithoutTheLoadingAnimation() {
        AppRun.signInGuest();
        Activity activity = open(1, 0);
        assertTrue(AppRun.waitFor(() -> activity.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE));
        // An empty list shows the empty page and keeps the loading animation hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_anim).getVisibility());
    }

    @Test
    public void withoutAListTypeTheScreenClosesAndAsksNothing() {
        AppRun.signInGuest();
        Activity activity = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_list"))).get();
        assertTrue(activity.isFinishing());
        // an answer to a list request would reach views the closed screen never set
        AppRun.settle();
    }

    @Test
    public void comingToRestOnTheLastRowLoadsMore() throws Exception {
        User me = AppRun.signInGuest();
        // 51 posts, numbered 0 to 50, are one more than a page holds.
        for (int i = 0; i <= 50; i++) {
            Feeds.post(me, "第" + i + "条");
        }
        Activity activity = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_list"))
                .putExtra("feed_list_type", 2)).get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 50));
        // Selecting row 49 puts the last loaded row in view.
        grid.setSelection(49);

        long t = SystemClock.uptimeMillis();
        // A short upward drag from 100 to 20, then a lift at the same spot, so the grid settles on
        // its last row and asks for page 2.
        float[] ys = {100, 60, 20, 20};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 100, ys[i], 0));
        }
        // a page holds 50 feeds: the 51st comes with page 2
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 51));
    }
}
