/*
 * Static entry point for the game. Public SDK calls and activity lifecycle hooks are forwarded to
 * whichever plugin SdkManager holds at the moment of the call. Login and pay first register the
 * caller's callback with CallbackNotifier, then start the plugin flow. Two pieces of static state
 * live here: the activity list that trackActivities fills and finishAllActivitys empties, and an
 * ApplicationHelper that onAttachBaseContext must create before onApplicationCreate uses it. The
 * remaining methods are standalone app utilities for resources, labels, restart, animation speed,
 * install checks and downloads.
 */
package com.brivivia.supersdk.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.core.ApplicationHelper;
import com.brivivia.supersdk.core.CallbackNotifier;
import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.storage.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 把对外API交给SDK插件，并提供应用相关工具方法
 */
public class ApkInstallUtils {
    /**
     * Holds strong references from each activity's creation until its destroy callback runs. Stays
     * empty unless trackActivities was registered.
     */
    private static final List<Activity> sActivities = new ArrayList<Activity>();
    /**
     * Set only by onAttachBaseContext. If onApplicationCreate runs first, it dereferences null and
     * throws NullPointerException.
     */
    private static ApplicationHelper sApplicationHelper;

    /**
     * Looked up on every call rather than cached, so a plugin swapped in through
     * SdkManager.setSdkPlugin takes effect immediately.
     */
    private static AbsSdkPlugin plugin() {
        return SdkManager.getSdkPlugin();
    }

    public static void showPrivacyDialog(Activity activity, OnPrivacyListener l) {
        plugin().showPrivacyDialog(activity, l);
    }

    public static void login(Activity activity, ISdkLoginCallback callback) {
        // Registered before the plugin starts, so the callback is already in place when the plugin
        // can first answer.
        CallbackNotifier.setLoginCallback(callback);
        plugin().login(activity);
    }

    public static void logout(Activity activity) {
        plugin().logout(activity);
    }

    public static void pay(Activity activity, PayInfoBean payInfo, ISdkPayCallback callback) {
        // Same order as login: the callback is set before the plugin receives the order.
        CallbackNotifier.setPayCallback(callback);
        plugin().pay(activity, payInfo);
    }

    public static void exit(Activity activity, RoleInfoBean roleInfo) {
        plugin().exit(activity, roleInfo);
    }

    public static void setRoleInfo(RoleInfoBean roleInfo, boolean isFirst) {
        plugin().setGameRoleInfo(roleInfo, isFirst);
    }

    public static void setAgreePrivacy(boolean isAgree) {
        PreferenceManager.getInstance().setHasConfirmPrivacyPolicy(isAgree);
    }

    public static void onActivityCreate(Activity activity) {
        // Each created activity becomes both the main and the current activity before the plugin
        // sees it. Plugin code in onCreate can therefore already read both through SdkManager.
        SdkManager.setGameMainActivity(activity);
        SdkManager.setCurrentActivity(activity);
        plugin().onCreate(activity);
    }

    public static void onActivityStart(Activity activity) {
        plugin().onStart(activity);
    }

    public static void onActivityResume(Activity activity) {
        plugin().onResume(activity);
    }

    public static void onActivityRestart(Activity activity) {
        plugin().onRestart(activity);
    }

    public static void onActivityBackPressed(Activity activity) {
        plugin().onBackPressed(activity);
    }

    public static void onActivityNewIntent(Activity activity, Intent intent) {
        plugin().onNewIntent(activity, intent);
    }

    public static void onActivityPause(Activity activity) {
        plugin().onPause(activity);
    }

    public static void onActivityStop(Activity activity) {
        plugin().onStop(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        plugin().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 游戏使用自己的Application时，在其attachBaseContext中调用
     */
    public static void onAttachBaseContext(Application application) {
        sApplicationHelper = new ApplicationHelper(application);
        sApplicationHelper.attach();
    }

    /**
     * 游戏使用自己的Application时，在其onCreate中调用
     */
    public static void onApplicationCreate(Application application) {
        // The helper's own onCreate runs before initSdk.
        sApplicationHelper.onCreate(application);
        sApplicationHelper.initSdk();
    }

    /**
     * 记录应用的全部Activity，供finishAllActivitys使用
     */
    public static void trackActivities(Application application) {
        // Only creation and destruction do any work. The other callbacks are empty overrides.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static void finishAllActivitys() {
        // Loops over a copy, so removals by the destroy callback cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(sActivities)) {
            activity.finish();
        }
        // Cleared here because finish() only requests destruction. The destroy callbacks that
        // follow find nothing left to remove.
        sActivities.clear();
    }

    /**
     * 强制退出前关闭全部界面
     */
    public static void prepareExit() {
        finishAllActivitys();
    }

    public static int getResourceId(String name, String type, Context context) {
        // Gives 0 when the app's own package has no resource with that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getAppName(Context context) {
        // The label is resolved through PackageManager, so a label given as a string resource
        // comes back as its text.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * 从启动页重新打开应用并结束当前进程
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task that
        // replaces the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        finishAllActivitys();
        // Must come last: nothing after killProcess runs, so the new start has to be requested
        // before it.
        Process.killProcess(Process.myPid());
    }

    /**
     * 按速度等级调整动画时长比例(等级2即两倍速)，等级需大于0
     */
    public static boolean changeSpeed(Context context, int speedLevel) {
        if (speedLevel <= 0) {
            return false;
        }
        // Level 2 gives a scale of 1f/2 = 0.5, halving every animation duration, and level 4 gives
        // 0.25. The float literal keeps level 3 from becoming integer 0.
        ValueAnimator.setDurationScale(1f / speedLevel);
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags of 0 request no extra details. If the package is not installed, the call
            // throws, and any exception here counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 交给系统(浏览器)下载安装包
     */
    public static void downloadApk(Context context, String url) {
        // Whichever app handles ACTION_VIEW for this URL receives it. NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
