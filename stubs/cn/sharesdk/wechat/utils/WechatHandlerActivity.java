/*
 * Stand-in for ShareSDK's WeChat callback activity (not served). WeChat is not on this machine, so no
 * message ever comes from it: the activity closes at once, and its two handlers, which a subclass
 * overrides, are never called.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
