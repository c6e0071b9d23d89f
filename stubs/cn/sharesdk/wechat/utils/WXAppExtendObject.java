/*
 * Stand-in for the WeChat SDK's app-extend message content as ShareSDK's WeChat part carries it (not served).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
