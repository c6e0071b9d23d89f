/*
 * Checks the invite screen opened by the recommend link. It shows the user's invite code, saves an
 * invite picture in the background, offers five share icons and opens PeopleHubActivity from its
 * look button. The second test covers the two share refusals: one for a missing code and one for a
 * missing picture.
 */
package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.StorageUtil;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.activity.PeopleHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    @Test
    public void invitePictureIsMadeAndShared() {
        User demo = AppRun.signIn("demo", "123456");
        Activity recommend = AppRun.open("recommend");
        assertEquals(demo.getInvite_code(), ((TextView) recommend.findViewById(R.id.tv_code)).getText().toString());
        // The path joins the save dir, the uid and recommend.jpg with no separator, so uid 42
        // gives the save dir followed by 42recommend.jpg.
        File picture = new File(StorageUtil.getSaveDir() + demo.getUid() + "recommend.jpg");
        assertTrue(AppRun.waitFor(picture::exists));

        GridView icons = recommend.findViewById(R.id.id_gv_icon);
        assertEquals(5, icons.getCount());
        icons.performItemClick(null, 1, 1);
        assertTrue(AppRun.toasted("分享成功"));

        recommend.findViewById(R.id.btn_look).performClick();
        assertEquals(PeopleHubActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void sharingNeedsACodeAndItsPicture() throws Exception {
        User demo = AppRun.signIn("demo", "123456");
        String code = demo.getInvite_code();
        // Users.store blanks the code on the saved user, so the screen opens without one.
        Users.store(demo, "invite_code", "");
        Activity recommend = AppRun.open("recommend");
        GridView icons = recommend.findViewById(R.id.id_gv_icon);
        icons.performItemClick(null, 0, 0);
        assertEquals("没有邀请码, 不能邀请好友!", ShadowToast.getTextOfLatestToast());

        // The screen opened without a code, so it made no picture.
        Users.store(demo, "invite_code", code);
        // The code is back, so this click gets past the code check and stops at the missing
        // picture.
        icons.performItemClick(null, 0, 0);
        assertEquals("还没有准备好图片, 请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
