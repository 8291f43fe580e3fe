/*
 * Holds app identity, channel, extra string and screen orientation for SDK setup through plain
 * getters and setters; only the app key is normalized.
 */
package com.brivivia.supersdk.common.bean;

import android.text.TextUtils;

public class SdkConfig {
    /**
     * 横屏
     */
    public static final int SCREEN_LANDSCAPE = 0;

    /**
     * 竖屏
     */
    public static final int SCREEN_PORTRAIT = 1;

    private long appId;     // APP ID
    private String appKey;    // APP Key
    private String ext;      // 扩展
    private String channelId; // 渠道ID

    /**
     * Defaults to portrait until setOrientation is called; the value is not checked against the
     * two constants.
     */
    private int activityOrientation = SCREEN_PORTRAIT;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        // Null or empty becomes "", anything else is trimmed, so " abc " is stored as "abc" and
        // getAppKey never returns null after this is called.
        this.appKey = !TextUtils.isEmpty(appKey) ? appKey.trim() : "";
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getOrientation() {
        return activityOrientation;
    }

    public void setOrientation(int orientation) {
        this.activityOrientation = orientation;
    }

    /**
     * 是否为全屏
     */
    public boolean isFullScreen() {
        // Returns true whatever orientation or other field is set.
        return true;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Named setExtra but writes the same field that getExt reads.
     */
    public void setExtra(String extra) {
        this.ext = extra;
    }

}
