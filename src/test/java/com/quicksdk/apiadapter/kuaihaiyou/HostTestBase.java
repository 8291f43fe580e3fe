/*
 * Base for every Robolectric test here. Before each test it starts the local SDK server and
 * installs QuickSDK notifiers that append each outcome as text to events. It then builds a game
 * activity and runs the adapter's application init, activity create and SDK init, in that order.
 * Tests drive flows and read their outcomes as strings: await pumps the main looper until a
 * matching event appears, signIn fills and submits the latest dialog, and login combines the two.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import channelstub.SdkServer;

/**
 * Plays the host: the app from the manifest, the server stand-in, the host's notifiers recording
 * what they are told, and a game activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * A copy-on-write list, because notifiers may add entries from other threads while await
     * iterates. Each entry is an outcome followed by its details, e.g. "pay failed cp-1 未支付".
     */
    protected final List<String> events = new CopyOnWriteArrayList<String>();
    protected final AdapterFactory factory = new AdapterFactory();
    protected Activity activity;

    @Before
    public void setUpHost() throws Exception {
        // Started before anything in setup can send it a request.
        SdkServer.start();
        // The notifiers are set before init runs, so the init result is already recorded when a
        // test starts.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { events.add("init success"); }
                    public void onFailed(String message, String trace) { events.add("init failed " + message); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo user) { events.add("login success " + user.getUID()); }
                    public void onFailed(String message, String trace) { events.add("login failed " + message); }
                    public void onCancel() { events.add("login cancel"); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { events.add("logout success"); }
                    public void onFailed(String message, String trace) { events.add("logout failed " + message); }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo user) { events.add("switch success " + user.getUID()); }
                    public void onFailed(String message, String trace) { events.add("switch failed " + message); }
                    public void onCancel() { events.add("switch cancel"); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { events.add("pay success " + cpOrderId); }
                    public void onFailed(String cpOrderId, String message, String trace) { events.add("pay failed " + cpOrderId + " " + message); }
                    public void onCancel(String cpOrderId) { events.add("pay cancel " + cpOrderId); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { events.add("exit success"); }
                    public void onFailed(String message, String trace) { events.add("exit failed " + message); }
                });
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order matters: application init comes first, then activity create records this activity
        // as the game's main activity, and SDK init comes last.
        factory.adtActivity().onApplicationInit(activity.getApplicationContext());
        factory.adtActivity().onCreate(activity);
        factory.adtSdk().init(activity);
    }

    /** Runs the main looper until the host has been told something that starts with prefix. */
    protected String await(String prefix) throws InterruptedException {
        // Ten-second limit. On timeout, fail lists every event seen.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs posted main-thread work such as notifier callbacks, while the sleep
            // below gives background threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            // Returns the earliest matching event, so waiting twice for the same prefix returns
            // the first one again.
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        fail("not told '" + prefix + "', only " + events);
        // fail throws, so this return is never reached.
        return null;
    }

    /** Fills the channel's sign-in dialog as a player would and presses 登录. */
    protected void signIn(String account, String birthDate) {
        // Idle first so that a dialog posted by the login or switch call is already showing.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The form's first two children are the account field and the birth-date field, in that
        // order.
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(birthDate);
        // The positive button submits the form, and an empty account is refused at this point.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the adapter as the host does, and waits for the login notifier. */
    protected String login(String account, String birthDate) throws InterruptedException {
        // Waiting on "login " returns the failure line as well as the success line, so callers can
        // check either.
        factory.adtUser().login(activity);
        signIn(account, birthDate);
        return await("login ");
    }
}
