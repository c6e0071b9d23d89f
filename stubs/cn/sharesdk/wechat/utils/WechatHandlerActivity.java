/*
 * Stand-in for ShareSDK's WeChat callback activity (not served). WeChat is not on this machine, so a caller
 * plays its part: it starts the subclass (WXEntryActivity, through the manifest) with WeChat's request in the
 * intent's extras:
 *   "_wxapi_command_type"        3 = WeChat asks the app for content, 4 = WeChat hands the app a message to show;
 *   "_wxobject_identifier_"      "WXAppExtendObject" when the message carries an app-extend object;
 *   "_wxappextendobject_extInfo" that object's extInfo.
 * onCreate reads the request, hands its message to onGetMessageFromWXReq or onShowMessageFromWXReq, and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    static final int COMMAND_GET_MESSAGE = 3;
    static final int COMMAND_SHOW_MESSAGE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        if ("WXAppExtendObject".equals(intent.getStringExtra("_wxobject_identifier_"))) {
            WXAppExtendObject extend = new WXAppExtendObject();
            extend.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            message.mediaObject = extend;
        }
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == COMMAND_GET_MESSAGE) {
            onGetMessageFromWXReq(message);
        } else if (command == COMMAND_SHOW_MESSAGE) {
            onShowMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
