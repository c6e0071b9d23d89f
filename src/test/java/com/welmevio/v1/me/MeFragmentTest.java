/*
 * Tests the me tab of the main activity: what it shows after asking the server about the signed-in
 * user, what it falls back to when that request fails, where each row's link leads, and the
 * unread-message badge. meTab starts the main link, clicks the me tab and settles before returning
 * the controller, so the badge test can later pause and resume the activity. Server-side data is
 * made with AppRun.get calls that carry a user's uid and token. The badge is refreshed by a pause
 * and resume after each batch of spreads.
 */
package com.welmevio.v1.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.activity.InstructionFor6Hz;
import com.welmevio.v1.widget.ItemRelativeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** MainActivity with its me tab chosen, once the tab has asked the server about the user. */
    private static ActivityController<Activity> meTab() {
        ActivityController<Activity> main = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://mainactivity")));
        main.get().findViewById(R.id.id_tab_me).performClick();
        // The controller is returned, not just the activity, so a test can drive the lifecycle
        // later.
        AppRun.settle();
        return main;
    }

    @Test
    public void meTabShowsTheUserFromTheServerAndStoresIt() {
        User user = AppRun.signIn("demo", "123456");
        // The stored nickname is changed locally first. Seeing the server's nickname then proves
        // the tab fetched it and wrote it back to the stored user.
        user.setNickname("旧名字");
        user.update(1L);
        Activity main = meTab().get();
        assertTrue(AppRun.waitFor(() -> "小六".equals(AppRun.text(main, R.id.tv_name))));
        assertEquals("8", AppRun.text(main, R.id.tv_level));
        assertEquals(user.getSpread_num(), AppRun.text(main, R.id.tv_fengli));
        // A BitmapDrawable in the header shows that an avatar bitmap was loaded into the view.
        assertTrue(((ImageView) main.findViewById(R.id.header)).getDrawable() instanceof BitmapDrawable);
        assertEquals("小六", AppRun.user().getNickname());
    }

    @Test
    public void failedFetchToastsAndShowsTheStoredUser() throws Exception {
        MeRun.signInNewUser();
        User user = AppRun.user();
        // With the session ended elsewhere the fetch fails, and the tab toasts and keeps showing
        // the stored nickname and level.
        AppRun.signOutElsewhere(user);
        Activity main = meTab().get();
        assertTrue(AppRun.toasted("获取信息失败."));
        assertEquals(user.getNickname(), AppRun.text(main, R.id.tv_name));
        assertEquals(user.getLevel(), AppRun.text(main, R.id.tv_level));
    }

    @Test
    public void rowsOpenTheirScreens() {
        AppRun.signIn("demo", "123456");
        Activity main = meTab().get();
        assertEquals(main.getColor(R.color.gray_596670),
                ((ItemRelativeLayout) main.findViewById(R.id.id_my_launch)).getTitle().getCurrentTextColor());
        int[] rows = {R.id.id_my_launch, R.id.id_my_click, R.id.id_account_bind, R.id.id_recommend_friend, R.id.id_how_to,
                R.id.id_settings, R.id.id_about_us, R.id.tv_name, R.id.icon_imageview, R.id.iv_message, R.id.ll_fengli,
                R.id.ll_rank};
        String[] links = {"feed_list", "feed_list", "bind_account", "recommend", "instruction", "settings",
                "more_container", "edit_profile", "edit_profile", "news", "my_wind", "rank_description"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent started = AppRun.nextStarted();
            assertEquals("welmevio://" + links[i], started.getDataString());
            assertNotNull(links[i], RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
            if (rows[i] == R.id.id_my_launch || rows[i] == R.id.id_my_click) {
                // Both feed-list rows share one link and differ only in feed_list_type: 2 for the
                // first and 1 for the second. A missing extra reads as 0 and fails.
                assertEquals(rows[i] == R.id.id_my_launch ? 2 : 1, started.getIntExtra("feed_list_type", 0));
            } else if (rows[i] == R.id.id_how_to) {
                assertEquals(InstructionFor6Hz.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(started, 0).activityInfo.name);
            } else if (rows[i] == R.id.id_about_us) {
                // The about row passes type 5 to the screen it opens.
                assertEquals(5, started.getIntExtra("type", 0));
            }
        }
        // 我要上品牌墙 names a screen this app does not have: nothing in the manifest takes the link.
        assertEquals(View.GONE, main.findViewById(R.id.id_my_mi).getVisibility());
        main.findViewById(R.id.id_brand).performClick();
        Intent brand = AppRun.nextStarted();
        assertEquals("welmevio://banner_recommend", brand.getDataString());
        assertNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(brand, 0));
    }

    @Test
    public void unreadBadgeOnResumeAndAGuestsNameOpensRegister() throws Exception {
        User me = AppRun.signInGuest();
        // The guest posts a feed directly on the server and keeps its id, so another guest can
        // spread it.
        String feed = AppRun.get("feed/upload?lng=0&lat=0&channel=1&context=badge&uid=" + me.getUid() + "&token="
                + me.getToken()).getJSONObject("data").getString("feed_id");
        JSONObject other = AppRun.otherGuest(null);
        ActivityController<Activity> main = meTab();
        TextView badge = main.get().findViewById(R.id.tv_news_num);
        assertEquals(View.GONE, badge.getVisibility());

        spread(other, feed, 3);
        // A pause and resume makes the tab fetch the count again, and after 3 spreads the badge
        // becomes visible showing 3.
        main.pause().resume();
        assertTrue(AppRun.waitFor(() -> badge.getVisibility() == View.VISIBLE));
        assertEquals("3", badge.getText().toString());
        // 97 more spreads make 100 unread, which the badge shows as an ellipsis instead of a
        // number.
        spread(other, feed, 97);
        main.pause().resume();
        assertTrue(AppRun.waitFor(() -> "……".equals(badge.getText().toString())));

        // Tapping a guest's name opens registration.
        main.get().findViewById(R.id.tv_name).performClick();
        assertEquals("welmevio://register", AppRun.nextStarted().getDataString());
    }

    /** Another user spreads the feed n times; each spread is a message to its author. */
    private static void spread(JSONObject other, String feed, int n) throws Exception {
        // Each spread is a separate feed/share request made as the other guest, so n spreads take
        // n requests.
        for (int i = 0; i < n; i++) {
            AppRun.get("feed/share?lng=0&lat=0&status=0&feed_id=" + feed + "&uid=" + other.getString("uid")
                    + "&token=" + other.getString("token"));
        }
    }
}
