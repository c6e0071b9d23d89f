/*
 * Plays WeChat's part by starting WXEntryActivity with its request extras, then checks the
 * outcome. Command 3 finishes and starts SplashActivity; command 4 finishes, toasting nothing and
 * starting nothing without info, and toasting the extend info when it is given.
 */
package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.ui.activity.SplashActivity;
import com.welmevio.v1.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's requests, as its intent starts WXEntryActivity: open the app, or show an app-extend message's info. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    private static Activity fromWeChat(int command, String extInfo) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())
                .putExtra("_wxapi_command_type", command);
        // The extend-object extras are added only when there is info, so null sends a bare
        // command.
        if (extInfo != null) {
            intent.putExtra("_wxobject_identifier_", "WXAppExtendObject").putExtra("_wxappextendobject_extInfo", extInfo);
        }
        return AppRun.start(intent).get();
    }

    @Test
    public void weChatRequestsOpenTheAppOrShowTheirInfo() {
        // Command 3 closes the entry screen and hands over to SplashActivity.
        assertTrue(fromWeChat(3, null).isFinishing());
        assertEquals(SplashActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        assertTrue(fromWeChat(4, null).isFinishing());
        // Without info, command 4 shows no toast and starts nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
        fromWeChat(4, "来自朋友的邀请");
        assertEquals("来自朋友的邀请", ShadowToast.getTextOfLatestToast());
    }
}
