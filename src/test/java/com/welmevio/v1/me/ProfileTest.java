/*
 * Tests the profile screen opened by the profile link with a user id extra. Other users are made
 * as guests on the server, and one is set to gender "0" through user/update. The screen must show
 * each user's nickname, score, level and the gender icon that matches that field. For the
 * signed-in user it must also write the fetched signature back to the stored user. An id the
 * server doesn't know ends in a toast.
 */
package com.welmevio.v1.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static Activity profile(String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://profile")).putExtra("key_user_id", uid);
        return AppRun.start(intent).get();
    }

    private static int genderIcon(Activity profile) {
        // The icon is identified by the resource id Robolectric records for its drawable, not by
        // its pixels.
        return shadowOf(((ImageView) profile.findViewById(R.id.id_iv_xingbie)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anotherUsersProfileIsShown() throws Exception {
        AppRun.signIn("demo", "123456");
        JSONObject other = AppRun.otherGuest(null);
        // Gender "0" is sent URL-encoded with encrypt=1 and gives the female icon. The second
        // guest keeps its default gender and shows the male icon.
        AppRun.get("user/update?uid=" + other.getString("uid") + "&token=" + other.getString("token")
                + "&field=gender&value=" + UrlUtils.encode("0") + "&encrypt=1");
        Activity female = profile(other.getString("uid"));
        assertTrue(AppRun.waitFor(() -> other.optString("nickname").equals(AppRun.text(female, R.id.id_tv_name))));
        assertEquals("风力 0", AppRun.text(female, R.id.id_tv_fengli));
        assertEquals("LV.1", AppRun.text(female, R.id.id_tv_lv));
        assertEquals(R.drawable.home_user_female_3x, genderIcon(female));

        JSONObject another = AppRun.otherGuest(null);
        Activity male = profile(another.getString("uid"));
        assertTrue(AppRun.waitFor(() -> another.optString("nickname").equals(AppRun.text(male, R.id.id_tv_name))));
        assertEquals(R.drawable.home_user_male_3x, genderIcon(male));
    }

    @Test
    public void ownProfileIsStoredAndAnUnknownOneToasts() throws Exception {
        User user = AppRun.signIn("demo", "123456");
        user.setSign("旧签名");
        // The stored signature is changed locally first, so matching the server's sign proves the
        // screen fetched it and saved it back.
        user.update(1L);
        String sign = AppRun.onServer(user).getString("sign");
        Activity own = profile(user.getUid());
        assertTrue(AppRun.waitFor(() -> "小六".equals(AppRun.text(own, R.id.id_tv_name))));
        assertEquals(sign, AppRun.text(own, R.id.id_tv_sig));
        assertEquals(sign, AppRun.user().getSign());
        assertEquals("LV.8", AppRun.text(own, R.id.id_tv_lv));

        // 999999 is used as an id that has no user on the server.
        profile("999999");
        assertTrue(AppRun.toasted("查无此人!"));
    }
}
