package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.ui.activity.SplashActivity;
import com.welmevio.v1.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The test hands WXEntryActivity the messages the WeChat SDK would (no WeChat here). */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void weChatMessagesOpenTheAppOrShowTheirInfo() {
        WXEntryActivity entry = (WXEntryActivity) AppRun.start(new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName())).get();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        WXMediaMessage message = new WXMediaMessage();
        entry.onShowMessageFromWXReq(message);
        assertNull(ShadowToast.getTextOfLatestToast());
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "来自朋友的邀请";
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("来自朋友的邀请", ShadowToast.getTextOfLatestToast());
    }
}
