/*
 * Robolectric tests that drive the adapter's screens through the host adapter factory and the
 * ChudianSDK API, then check the dialogs, activities and process state they leave behind. The
 * factory and activity fields come from HostTestBase, and the SDK's own activities are built
 * directly with Robolectric.buildActivity. Dialogs are read back with
 * ShadowAlertDialog.getLatestAlertDialog and started intents through the activity's shadow, so
 * each check sees only the newest dialog or the next queued intent. Several tests depend on call
 * order, because a second login or a second notice of the same message is expected to behave
 * differently from the first.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivia.supersdk.common.activity.ChudianAuthorityActivity;
import com.brivivia.supersdk.common.activity.ChudianNoticeActivity;
import com.brivivia.supersdk.common.activity.ChudianSplashActivity;
import com.brivivia.supersdk.common.bean.PushMessageInfo;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.BaseCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class ScreensTest extends HostTestBase {

    @Test
    public void exitDialogCancelsOrEndsTheGame() {
        // First round: the cancel button must close the exit dialog and leave the activity
        // running.
        factory.adtSdk().exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper, so the assertions see the settled
        // state and not a pending one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second round opens a fresh dialog. The confirm button is expected to finish the
        // activity and kill this process, which ShadowProcess records instead of ending the test
        // run.
        factory.adtSdk().exit(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyCallAgreesAndSavesAgreement() {
        // Starts from not agreed, so the later isAgreePrivacy check shows that the call set the
        // flag.
        ChudianSDK.setAgreePrivacy(false);
        // A one-element array is used because the anonymous callback may capture only effectively
        // final locals; it records which branch ran and with what value.
        final String[] told = new String[1];
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 301, new BaseCallBack() {
            public void onSuccess(Object result) { told[0] = "success " + result; }
            public void onFailed(Object error) { told[0] = "failed " + error; }
        });
        // Checked right after the call, so the callback is expected to run synchronously; a result
        // posted for later would leave told[0] null.
        assertEquals("success Player agreed", told[0]);
        assertTrue(ChudianSDK.isAgreePrivacy());
        assertTrue(factory.adtExtend().isFunctionSupported(301));
    }

    @Test
    public void sdkApiKeepsAgreementAndPromotionInfo() {
        // Setting and reading the flag back in both directions shows it is stored rather than
        // fixed.
        ChudianSDK.setAgreePrivacy(true);
        assertTrue(ChudianSDK.isAgreePrivacy());
        ChudianSDK.setAgreePrivacy(false);
        assertFalse(ChudianSDK.isAgreePrivacy());
        // The strings are compared exactly, so key order and spacing in the returned JSON matter.
        assertEquals("{\"promotionId\":\"p001\",\"gameName\":\"demo\"}", ChudianSDK.getPromotionGameInfo());
    }

    @Test
    public void loginWithPermissionAsksOnlyTheFirstTime() {
        ISdkLoginCallback callback = new ISdkLoginCallback() {
            public void onLoginSuccess(String uid, String token, Bundle extInfo) { }
            public void onLoginFailed(String msg) { }
        };
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The first login with a permission list must start ChudianAuthorityActivity and show no
        // sign-in dialog yet.
        ChudianSDK.loginWithPermission(activity, callback, permissions);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChudianAuthorityActivity.class.getName(), asked.getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Builds the authority screen from the captured intent, so it gets the same extras the SDK
        // sent.
        ChudianAuthorityActivity authority = Robolectric.buildActivity(ChudianAuthorityActivity.class, asked).setup().get();
        // With request code 1001 and a denied result, the screen is expected to finish and sign-in
        // to go ahead anyway. That shows the dialog titled 登录, the title
        // ChannelSdkPlugin.showSignIn gives a sign-in that is not an account switch.
        authority.onRequestPermissionsResult(1001, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(authority.isFinishing());
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录", shadowOf(signIn).getTitle().toString());

        // Drops the intents queued so far, so the next check sees only what the second login
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        // The second login is expected to skip the permission screen and show a new sign-in dialog
        // straight away.
        ChudianSDK.loginWithPermission(activity, callback, permissions);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotSame(signIn, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Opens a ChudianNoticeActivity for one PushMessageInfo passed under KEY_MSG_INFO and returns
     * it after setup. The msgid depends only on type, so repeated calls with the same type present
     * the same message id again.
     */
    private Activity notice(String type, int showtype, int isforce, String packagename) {
        PushMessageInfo info = new PushMessageInfo();
        info.msgid = "msg-" + type;
        info.msgtype = type;
        info.showtype = showtype;
        info.isforce = isforce;
        info.packagename = packagename;
        info.title = "公告 " + type;
        info.content = "内容 " + type;
        info.downloadurl = "http://127.0.0.1/game.apk";
        Intent intent = new Intent(activity, ChudianNoticeActivity.class)
                .putExtra(ChudianNoticeActivity.KEY_MSG_INFO, info);
        // setup runs create, start and resume, so a notice that closes itself during start-up is
        // already finishing when it is returned.
        return Robolectric.buildActivity(ChudianNoticeActivity.class, intent).setup().get();
    }

    @Test
    public void textNoticeShowsOnceUnlessShownEveryTime() {
        // A type 1 notice with showtype 1 that is not forced stays open, shows its content, and
        // has a dismiss button that closes it.
        ChudianNoticeActivity first = (ChudianNoticeActivity) notice("1", 1, 0, null);
        assertFalse(first.isFinishing());
        assertEquals("知道了", first.mCancelButton.getText().toString());
        assertEquals("内容 1", first.mContentTextView.getText().toString());
        first.mCancelButton.performClick();
        assertTrue(first.isFinishing());

        // The same message with showtype 1 closes at once the second time, while showtype 2 stays
        // open again.
        assertTrue(notice("1", 1, 0, null).isFinishing());
        assertFalse(notice("1", 2, 0, null).isFinishing());
    }

    @Test
    public void promotionUpdateAndUnknownNotices() {
        // A type 2 notice naming another package shows a download button whose click starts an
        // ACTION_VIEW intent.
        ChudianNoticeActivity promotion = (ChudianNoticeActivity) notice("2", 1, 0, "com.example.other");
        assertEquals("我要下载", promotion.mSureButton.getText().toString());
        promotion.mSureButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(promotion).getNextStartedActivity().getAction());
        // Repeating the same promotion closes at once, and so does a showtype 2 promotion that
        // names this app's own package.
        assertTrue(notice("2", 1, 0, "com.example.other").isFinishing());
        assertTrue(notice("2", 2, 0, activity.getPackageName()).isFinishing());

        // For type 3 with isforce 1, the cancel button reads 退出游戏 and clicking it kills this
        // process.
        ChudianNoticeActivity forced = (ChudianNoticeActivity) notice("3", 1, 1, null);
        assertEquals("退出游戏", forced.mCancelButton.getText().toString());
        forced.mCancelButton.performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // A notice of an unknown type closes at once.
        assertTrue(notice("9", 1, 0, null).isFinishing());
    }

    @Test
    public void splashShowsThePluginsPlaceholder() {
        // The splash must stay open and have an ImageView with a drawable as the first child of
        // its content view, matching what ChannelSplashPlugin.showSplash sets.
        Activity splash = Robolectric.buildActivity(ChudianSplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        ViewGroup content = splash.findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        assertNotNull(image.getDrawable());
    }
}
