package com.welmevio.v1.model;

/**
 * Feed转发状态
 */
public class ShareStatus {
    /**
     * 分享
     */
    public static final int SHARE = 0;
    /**
     * 放弃分享
     */
    public static final int ABANDON = 1;
}
