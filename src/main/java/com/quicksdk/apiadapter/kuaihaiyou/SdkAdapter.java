/*
 * Connects the host framework's init and exit steps to the channel SDK and reports their outcomes
 * through QuickSDK's notifiers. init registers a state-change callback that routes channel logouts
 * and account switches into the shared UserAdapter. It then stores the channel's promotion info in
 * AppConfig under "PromotionGameInfo" and reports success. Any exception on that path is reported
 * to ExCollector and turned into an init failure. The success and failure helpers each check that
 * the matching notifier is set before calling it, so they do nothing when the host registered
 * none.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.util.Log;

import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    /**
     * Uses the tag defined in ActivityAdapter, so log lines from the adapters shown here appear
     * under one tag.
     */
    static String logTag = ActivityAdapter.logTag;
    /**
     * Private and set only here, so isShowExitDialog always reports true.
     */
    private boolean showExitDialog = true;
    @Override
    public void init(final Activity activity) {
        Log.d(logTag, "init1");
        // 初始化操作写在这里，并在成功、失败或异常时调用相应的成功、失败、异常方法。
        try {
            // 初始化代码
            UserAdapter userAdapter = UserAdapter.getInstance();
            // Registered before anything else. Logout and switch events from the channel then
            // reach the shared UserAdapter. A switch passes "" as the account name, the same as
            // the login path does.
            ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {
                // 登出成功回调
                @Override
                public void onLogout() {
                    // 退出账号
                    userAdapter.logoutSuccessed();
                }

                // 切换账号成功回调
                @Override
                public void onSwitchAccount(String uid, String token) {
                    // 账号切换
                    Log.d(logTag,"uid == "+ uid);
                    userAdapter.switchAccountSuccessed(activity, uid, "", token);
                }
            });
            // The promotion info is stored unchanged, and later reads of the PromotionGameInfo key
            // in AppConfig get this value.
            String promotionGameInfo = ChudianSDK.getPromotionGameInfo();
            AppConfig.getInstance().addConfigValue("PromotionGameInfo",promotionGameInfo);
            Log.d(logTag,"add PromotionGameInfo == "+ promotionGameInfo);
            // Reached only when registering the callback and storing the config did not throw. An
            // exception anywhere above skips this line and goes to the catch instead.
            initSuccessed();

        } catch (Exception ex) {
            // Reports the exception under the INIT node before notifying the host, so the error is
            // recorded even when no init notifier is registered.
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }
    }

    private void initPromotion(final Activity activity) {
        UserAdapter userAdapter = UserAdapter.getInstance();
        ChudianSDK.setStateChangeCallback(new ISdkStateChangeCallback() {
            @Override
            public void onLogout() {
                userAdapter.logoutSuccessed();
            }

            @Override
            public void onSwitchAccount(String uid, String token) {
                Log.d(logTag,"uid == "+ uid);
                userAdapter.switchAccountSuccessed(activity, uid, "", token);
            }
        });
        // 保存推广渠道参数
        String promotionGameInfo = ChudianSDK.getPromotionGameInfo();
        AppConfig.getInstance().addConfigValue("PromotionGameInfo",promotionGameInfo);
        Log.d(logTag,"add PromotionGameInfo == "+ promotionGameInfo);
        initSuccessed();
    }

    @Override
    public boolean isShowExitDialog() {
        return this.showExitDialog;
    }



    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        // 退出操作写在这里，并在成功、失败或异常时调用相应的成功、失败、异常方法。
        try {
            // Passes null as the second argument. exitSuccessed is not called here, so this method
            // only produces an exit notification when the call throws.
            ChudianSDK.exit(activity, null);
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.EXIT);
            exitFailed(ex);
        }
    }


    @Override
    public String getChannelSdkVersion() {
        return "1.1.0";
    }

    /**
     * Has no body, so an update check never reaches the channel SDK or any notifier.
     */
    @Override
    public void checkUpdate(Activity activity) {
    }

    @Override
    public String getSdkSubVersion() {
        return "17";
    }

    /**
     * 初始化失败
     */
    public void initFailed(String msg) {
        Log.e(logTag, "init failed:" + msg);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // A null message becomes "", so the notifier never receives null here. The second
            // argument is always empty.
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * 初始化失败
     */
    public void initFailed(Throwable ex) {
        Log.e(logTag, "init failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The exception's message is passed as is, and it is null for an exception created
            // without one. The stack trace has already been logged above.
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 初始化成功
     */
    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * 退出失败
     */
    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    /**
     * 退出失败
     */
    public void exitFailed(Throwable ex) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 退出成功
     */
    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * 打印错误信息
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(logTag, "====printThrowableInfo begin====");
        // Renders the whole stack trace into one string so it goes to Logcat between the begin and
        // end marker lines. It is static, so UserAdapter uses it too.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Log.e(logTag, sw.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    /**
     * 单例模式
     */
    public static SdkAdapter getInstance() {
        // The holder's static field is created when SdkAdapterHolder is first initialized, so
        // every caller gets the same instance.
        return SdkAdapterHolder.instance;
    }


}
