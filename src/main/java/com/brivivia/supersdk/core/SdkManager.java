/*
 * Holds the SDK's process-wide state in static fields: the Application, config, raw params,
 * promotion info, plugin, state-change callback, logged-in user and two activity references.
 * ApplicationHelper.attach sets the first five, and CallbackNotifier.loginSuccess sets the current
 * user. The app id, key, channel and orientation getters read through to whichever SdkConfig is
 * installed when they are called.
 */
package com.brivivia.supersdk.core;

import android.app.Activity;
import android.app.Application;

import com.brivivia.supersdk.common.bean.SdkConfig;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

/**
 * SDK运行状态：配置、参数、插件、当前用户与Activity
 */
public class SdkManager {
    private static Application sApplication;
    /**
     * Not null from the start, so the delegating getters below can run before attach installs the
     * real config.
     */
    private static SdkConfig sSdkConfig = new SdkConfig();
    private static String sSdkParams;
    private static String sPromotionGameInfo;
    private static AbsSdkPlugin sSdkPlugin;
    private static ISdkStateChangeCallback sStateChangeCallback;
    /**
     * Null means logged out; isLogin checks nothing else.
     */
    private static UserInfo sCurrentUser;
    private static Activity sCurrentActivity;
    private static Activity sGameMainActivity;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static SdkConfig getSDKConfig() {
        return sSdkConfig;
    }

    public static void setSDKConfig(SdkConfig sdkConfig) {
        sSdkConfig = sdkConfig;
    }

    public static String getSDKParams() {
        return sSdkParams;
    }

    public static void setSDKParams(String sdkParams) {
        sSdkParams = sdkParams;
    }

    public static String getPromotionGameInfo() {
        return sPromotionGameInfo;
    }

    public static void setPromotionGameInfo(String promotionGameInfo) {
        sPromotionGameInfo = promotionGameInfo;
    }

    public static AbsSdkPlugin getSdkPlugin() {
        return sSdkPlugin;
    }

    public static void setSdkPlugin(AbsSdkPlugin sdkPlugin) {
        sSdkPlugin = sdkPlugin;
    }

    public static ISdkStateChangeCallback getStateChangeCallback() {
        return sStateChangeCallback;
    }

    public static void setStateChangeCallback(ISdkStateChangeCallback callback) {
        sStateChangeCallback = callback;
    }

    public static UserInfo getCurrentUser() {
        return sCurrentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        sCurrentUser = user;
    }

    public static boolean isLogin() {
        return sCurrentUser != null;
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrentActivity = activity;
    }

    public static Activity getGameMainActivity() {
        return sGameMainActivity;
    }

    public static void setGameMainActivity(Activity activity) {
        sGameMainActivity = activity;
    }

    /**
     * Reads the config installed at call time, so a config replaced by setSDKConfig is seen at
     * once.
     */
    public static long getAppId() {
        return sSdkConfig.getAppId();
    }

    public static String getAppKey() {
        return sSdkConfig.getAppKey();
    }

    public static String getChannelId() {
        return sSdkConfig.getChannelId();
    }

    /**
     * Changes the installed config in place; a later setSDKConfig discards the change.
     */
    public static void setChannelId(String channelId) {
        sSdkConfig.setChannelId(channelId);
    }

    public static int getOrientation() {
        return sSdkConfig.getOrientation();
    }
}
