/*
 * Stand-in for the WeChat SDK's WXMediaMessage as ShareSDK's WeChat part carries it (not served).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
