/*
 * A static facade that games call for privacy consent, login, logout, payment, exit, role
 * reporting and lifecycle forwarding. Most calls pass straight through to ApkInstallUtils.
 * State-change listeners and promotion info go through SdkManager, and the privacy and permission
 * flags are read from PreferenceManager. loginWithPermission is the only method with logic of its
 * own: it asks for runtime permissions at most once, based on a stored flag, and logs in whatever
 * the outcome. The onActivity* methods rely on the game calling each one from the matching
 * callback of its entry activity.
 */
package com.brivivia.supersdk.common.model;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.storage.PreferenceManager;
import com.brivivia.supersdk.common.activity.ChudianAuthorityActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.utils.ApkInstallUtils;

/**
 * 对外API
 * 
 */
public class ChudianSDK {
    /**
     * 显示隐私政策对话框
     */
    public static void showPrivacyDialog(Activity activity, OnPrivacyListener l) {
        ApkInstallUtils.showPrivacyDialog(activity, l);
    }

    /**
     * 登录SDK,onLoginonCallback登录回调处理
     */
    public static void login(Activity activity, ISdkLoginCallback onLoginonCallback) {
        ApkInstallUtils.login(activity, onLoginonCallback);
    }

    /**
     * 登录SDK,并请求传入的权限
     *
     * @param activity
     * @param onLoginonCallback 登录结果回调
     * @param permissions       待请求权限列表
     */
    public static void loginWithPermission(Activity activity, ISdkLoginCallback onLoginonCallback, String[] permissions) {
        //仅在尚未请求过权限时请求一次权限,之后直接登录
        boolean has = PreferenceManager.getInstance().isPermissionRequested();
        // The flag is written before the request is made, so any later call, even one made while
        // this request is still open, skips straight to login.
        if (!has) {
            PreferenceManager.getInstance().setPermissionRequested(true);
            // false goes in as the isVisible argument. Both listener outcomes lead to the same
            // login call, so a refused permission does not stop login.
            ChudianAuthorityActivity.checkAndRequestPermissions(activity, permissions, false, new ChudianAuthorityActivity.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    ApkInstallUtils.login(activity, onLoginonCallback);
                }

                @Override
                public void onPermissionDenied() {
                    ApkInstallUtils.login(activity, onLoginonCallback);
                }
            });
            // Returning here means login runs only from the permission listener and is not started
            // a second time below.
            return;
        }
        // Permissions were already requested on an earlier call, so login goes ahead without
        // asking again.
        ApkInstallUtils.login(activity, onLoginonCallback);
    }

    /**
     * 注销sdk相关操作
     */
    public static void logout(Activity activity) {
        ApkInstallUtils.logout(activity);
    }

    /**
     * 支付,payCallback支付结果回调处理
     */
    public static void pay(Activity activity, PayInfoBean payInfo, ISdkPayCallback payCallback) {
        ApkInstallUtils.pay(activity, payInfo, payCallback);
    }

    /**
     * 退出游戏前显示SDK退出画面
     */
    public static void exit(Activity activity, RoleInfoBean roleInfo) {
        ApkInstallUtils.exit(activity, roleInfo);
    }

    /**
     * 设置切换账号、注销登录通知
     */
    public static void setStateChangeCallback(ISdkStateChangeCallback callback) {
        // The callback is stored in SdkManager, where plugins read it back through
        // AbsSdkPlugin.getStateChangeCallback.
        SdkManager.setStateChangeCallback(callback);
    }

    /**
     * 设置角色信息
     *
     * @param isFirst true-首次设置该角色   false-重复设置该角色
     */
    public static void setRoleInfo(RoleInfoBean newRoleInfo, boolean isFirst) {
        // isFirst is passed on unchanged: true for the first report of a role, false for a repeat.
        ApkInstallUtils.setRoleInfo(newRoleInfo, isFirst);
    }

    //隐私政策是否已同意
    public static boolean isAgreePrivacy() {
        // The read goes straight to PreferenceManager, while setAgreePrivacy writes through
        // ApkInstallUtils, so reads and writes take different paths.
        return PreferenceManager.getInstance().getHasConfirmPrivacyPolicy();
    }

    /**
     * 设置是否同意隐私政策等使用条款
     */
    public static void setAgreePrivacy(boolean isAgree) {
        ApkInstallUtils.setAgreePrivacy(isAgree);
    }

    /**
     * 获取推广游戏参数
     */
    public static String getPromotionGameInfo() {
        return SdkManager.getPromotionGameInfo();
    }


    // 以下函数需要在游戏入口Activity的对应函数中调用

    //在Activity的onCreate()调用
    public static void onActivityCreate(Activity activity) {
        // Each lifecycle forwarder below must be called from the matching callback of the game's
        // entry activity, so that ApkInstallUtils sees the same sequence of lifecycle events.
        ApkInstallUtils.onActivityCreate(activity);
    }

    //在Activity的onStart()调用
    public static void onActivityStart(Activity activity) {
        ApkInstallUtils.onActivityStart(activity);
    }

    //在Activity的onResume()调用
    public static void onActivityResume(Activity activity) {
        ApkInstallUtils.onActivityResume(activity);
    }

    //在Activity的onRestart()调用
    public static void onActivityRestart(Activity activity) {
        ApkInstallUtils.onActivityRestart(activity);
    }

    //在Activity的onBackPressed()调用
    public static void onActivityBackPressed(Activity activity) {
        ApkInstallUtils.onActivityBackPressed(activity);
    }

    //在Activity的onNewIntent()调用
    public static void onActivityNewIntent(Activity activity, Intent intent) {
        ApkInstallUtils.onActivityNewIntent(activity, intent);
    }

    //在Activity的onPause()调用
    public static void onActivityPause(Activity activity) {
        ApkInstallUtils.onActivityPause(activity);
    }

    //在Activity的onStop()调用
    public static void onActivityStop(Activity activity) {
        ApkInstallUtils.onActivityStop(activity);
    }

    //在Activity的onDestroy()调用
    public static void onActivityDestroy(Activity activity) {
        ApkInstallUtils.onActivityDestroy(activity);
    }

    //在Activity的onActivityResult()调用
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // requestCode, resultCode and data are forwarded as received.
        ApkInstallUtils.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Application-level forwarders. As their names say, they are called from the host
     * Application's onCreate and attachBaseContext respectively.
     */
    public static void onApplicationCreate(Application application) {
        ApkInstallUtils.onApplicationCreate(application);
    }

    public static void onAttachBaseContext(Application application) {
        ApkInstallUtils.onAttachBaseContext(application);
    }
}
