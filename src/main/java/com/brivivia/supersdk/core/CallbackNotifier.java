/*
 * Delivers login and pay results to the callbacks the game registered, on the main thread. Each
 * setter replaces the single static callback of its kind. Each notify method reads the current
 * callback once and does nothing if none is set. It runs the callback directly when already on the
 * main thread and posts it otherwise. loginSuccess records the user in SdkManager even when no
 * callback is registered.
 */
package com.brivivia.supersdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;

/**
 * 在主线程把登录、支付结果交给游戏传入的回调
 */
public class CallbackNotifier {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static ISdkLoginCallback sLoginCallback;
    private static ISdkPayCallback sPayCallback;

    public static void setLoginCallback(ISdkLoginCallback callback) {
        sLoginCallback = callback;
    }

    public static void setPayCallback(ISdkPayCallback callback) {
        sPayCallback = callback;
    }

    public static void loginSuccess(final UserInfo user) {
        SdkManager.setCurrentUser(user);
        // Extras carry the birth date and verification status under the keys the callback
        // interface defines.
        final Bundle extInfo = new Bundle();
        extInfo.putString(ISdkLoginCallback.CD_KEY_BIRTHDATE, user.getBirthDate());
        extInfo.putInt(ISdkLoginCallback.CD_KEY_IDENTITYVERYIFY, user.getIdentityVerify());
        // Read into a local, so a later setLoginCallback cannot change which callback the posted
        // call reaches.
        final ISdkLoginCallback callback = sLoginCallback;
        if (callback != null) {
            runOnUiThread(() -> callback.onLoginSuccess(user.getUserId(), user.getToken(), extInfo));
        }
    }

    public static void loginFailed(final String msg) {
        final ISdkLoginCallback callback = sLoginCallback;
        if (callback != null) {
            runOnUiThread(() -> callback.onLoginFailed(msg));
        }
    }

    public static void paySuccess() {
        final ISdkPayCallback callback = sPayCallback;
        if (callback != null) {
            runOnUiThread(callback::onPaySuccess);
        }
    }

    public static void payFailed(final String msg) {
        final ISdkPayCallback callback = sPayCallback;
        if (callback != null) {
            runOnUiThread(() -> callback.onPayFailed(msg));
        }
    }

    public static void payCancel() {
        final ISdkPayCallback callback = sPayCallback;
        if (callback != null) {
            runOnUiThread(callback::onPayCancel);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the call stays synchronous; from any other thread it is queued and
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the runnable runs no sooner than delayMillis
        // later.
        sUiHandler.postDelayed(runnable, delayMillis);
    }
}
