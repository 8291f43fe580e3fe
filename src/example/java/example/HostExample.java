/*
 * Drives an adapter built by AdapterFactory through the calls its host would make, inside
 * Robolectric, and prints each step and each notifier callback without asserting anything. It
 * starts a local stub server and registers notifiers on the QuickSDK singleton. It then loads the
 * factory by class name and runs init, a dialog login, a role report, a payment, two extend calls,
 * logout and exit, in that order. Steps that answer through a notifier go through act, which pumps
 * the main looper until tell sets told. Dialogs are found through ShadowAlertDialog, then filled
 * and clicked as a user would.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import channelstub.SdkServer;

/**
 * Runs the adapter as its host would, and prints what the host is told. Not a test: it asserts
 * nothing. Run it with: mvn -q -Pexample test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Set by tell and polled by act; volatile, so a write made on another thread is seen by the
     * loop.
     */
    private volatile boolean told;

    private void print(String line) {
        System.out.println("[host] " + line);
    }

    /** What a notifier of the host is told. */
    private void tell(String line) {
        print(line);
        told = true;
    }

    /** Does what the host does, then lets the main thread run until the host is told something. */
    private void act(Runnable action) throws InterruptedException {
        // Cleared before the action runs, so a notifier fired by an earlier step cannot end this
        // wait early.
        told = false;
        action.run();
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds in all. On timeout the
        // loop just ends, so a missing callback shows only as an absent [host] line.
        for (int i = 0; i < 1000 && !told; i++) {
            // Runs what has been posted to the main looper, so callbacks posted there from other
            // threads can reach the notifiers.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives work on other threads, such as a request to the stub server, time to finish
            // before the next idle.
            Thread.sleep(10);
        }
    }

    /**
     * Prints extend results but never sets told, so calls that use it are not wrapped in act.
     */
    private final BaseCallBack printCallBack = new BaseCallBack() {
        public void onSuccess(Object result) { print("extend callback success: " + result); }
        public void onFailed(Object error) { print("extend callback failed: " + error); }
    };

    @Test
    public void run() throws Exception {
        // Started before any adapter call, since the adapter may reach it from init onward.
        SdkServer.start();
        // Notifiers are registered before the factory is used, because each later step reports
        // through them.
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() { tell("init success"); }
                    public void onFailed(String message, String trace) { tell("init failed: " + message); }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo user) { tell("login success: uid=" + user.getUID() + " token=" + user.getToken()); }
                    public void onFailed(String message, String trace) { tell("login failed: " + message); }
                    public void onCancel() { tell("login cancelled"); }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() { tell("logout success"); }
                    public void onFailed(String message, String trace) { tell("logout failed: " + message); }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo user) { tell("switch account success: uid=" + user.getUID()); }
                    public void onFailed(String message, String trace) { tell("switch account failed: " + message); }
                    public void onCancel() { tell("switch account cancelled"); }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extras) { tell("pay success: " + cpOrderId); }
                    public void onFailed(String cpOrderId, String message, String trace) { tell("pay failed: order " + cpOrderId + ", " + message); }
                    public void onCancel(String cpOrderId) { tell("pay cancelled: " + cpOrderId); }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() { tell("exit success"); }
                    public void onFailed(String message, String trace) { tell("exit failed: " + message); }
                });
        // Set before the factory is created, so the adapter can read the channel name from
        // AppConfig.
        AppConfig.getInstance().addConfigValue("quicksdk_channel_name", "kuaihaiyou");

        // Created by reflection; getDeclaredConstructor requires a no-argument constructor.
        IAdapterFactory factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.kuaihaiyou.AdapterFactory")
                .getDeclaredConstructor().newInstance();
        // setup takes the activity through create, start and resume, so the adapter gets a live
        // Activity and its Application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        print("channel sdk version " + factory.adtSdk().getChannelSdkVersion() + "." + factory.adtSdk().getSdkSubVersion());

        // Application hook first, then the activity's onCreate, then init, in the order a host
        // runs them.
        factory.adtActivity().onApplicationInit(activity.getApplicationContext());
        factory.adtActivity().onCreate(activity);
        factory.adtSdk().init(activity);
        // Prints what init left in AppConfig under PromotionGameInfo, or null if nothing was
        // stored.
        print("promotion info: " + AppConfig.getInstance().getConfigValue("PromotionGameInfo"));

        // Login shows a dialog instead of calling back, so the looper is idled once to show it
        // before the latest dialog is read.
        factory.adtUser().login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        // Relies on the first two children of the dialog view being the name and birth-date
        // fields, in that order; the casts fail if that layout changes.
        ViewGroup form = (ViewGroup) shadowOf(signIn).getView();
        ((EditText) form.getChildAt(0)).setText("player1");
        ((EditText) form.getChildAt(1)).setText("19900620");
        print("sign-in dialog filled: player1, born 19900620");
        // The positive button submits the form; act then waits for the login notifier.
        act(() -> signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("server one");
        role.setGameRoleID("r100");
        role.setGameRoleName("hero");
        role.setGameUserLevel("12");
        // The role never sets a power, so the next line prints whatever setGameRoleInfo wrote into
        // it, or null.
        factory.adtUser().setGameRoleInfo(activity, role, true);
        print("role reported: " + role.getGameRoleName() + ", power filled as " + role.getGameRolePower());

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setAmount(6);
        order.setGoodsID("gem60");
        order.setGoodsName("60 gems");
        order.setCount(1);
        // Empty strings for the two string arguments; act waits for the pay notifier.
        act(() -> factory.adtPay().pay(activity, "", "", order, role));

        // Extend calls answer through printCallBack, not a notifier, so they run without act.
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, printCallBack);
        UserInfo user = factory.adtUser().getUserInfo(activity);
        print("user info: realName=" + user.getRealName() + " age=" + user.getAge());
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 301, printCallBack);

        act(() -> factory.adtUser().logout(activity));
        // Shows what getUserInfo returns once the user has logged out.
        print("user after logout: " + factory.adtUser().getUserInfo(activity));

        // Exit shows a confirmation dialog; its title and message are read from the latest dialog.
        factory.adtSdk().exit(activity);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        print("exit dialog: " + shadowOf(exit).getTitle() + " / " + shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled after the click, so any work the click posted runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        print("确定 pressed: game activity finishing=" + activity.isFinishing());
    }
}
