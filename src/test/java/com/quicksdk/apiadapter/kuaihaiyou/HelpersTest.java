/*
 * Exercises helper code shared by the adapter and the plugin. It checks the real-name report and
 * user fields after login, age counting from several birthday formats, yuan-to-fen conversion and
 * lenient number parsing with defaults, and the filling of blank role fields. It also covers
 * preference and external-storage helpers, app utilities (resource lookup, speed change, toast,
 * restart), and an order request to the local server whose answer arrives through a callback.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.os.Process;

import com.brivivia.supersdk.common.activity.ChudianSplashActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.simulate.SimulateCode;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.core.SdkManager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import channelstub.SdkServer;

public class HelpersTest extends HostTestBase {

    @Test
    public void realNameReportAfterLogin() throws Exception {
        login("player6", "20100101");
        final JSONObject[] report = new JSONObject[1];
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
            public void onSuccess(Object result) { report[0] = (JSONObject) result; }
            public void onFailed(Object error) { }
        });
        int age = Period.between(LocalDate.of(2010, 1, 1), LocalDate.now()).getYears();
        assertEquals("player6", report[0].getString("uid"));
        assertEquals(age, report[0].getInt("age"));
        assertTrue(report[0].getBoolean("realName"));

        UserInfo user = factory.adtUser().getUserInfo(activity);
        assertEquals("1", user.getRealName());
        // The user's age is a band: "18" for an adult, otherwise "0".
        assertEquals(age >= 18 ? "18" : "0", user.getAge());
        boolean called = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Extend")) {
            // The Extend log line proves plugin function 10086 was called with this user. The |=
            // keeps the flag true once any line matches.
            called |= item.msg.equals("callPlugin 10086 [" + user + "]");
        }
        assertTrue(called);
    }

    /**
     * Year 7, month 3, day 5 with "-" gives "0007-03-05", and with "" gives "00070305".
     */
    private static String ymd(LocalDate date, String separator) {
        return String.format("%04d%s%02d%s%02d", date.getYear(), separator, date.getMonthValue(),
                separator, date.getDayOfMonth());
    }

    @Test
    public void agesCountFromTheBirthday() {
        LocalDate today = LocalDate.now();
        // A birthday exactly 30 years ago counts 30. One day or one month later counts 29, because
        // that birthday has not yet come this year.
        LocalDate thirtyToday = today.minusYears(30);
        assertEquals(30, AgeUtils.getAgeFromBirthTimeWithSplit(ymd(thirtyToday, "-")));
        assertEquals(29, AgeUtils.getAgeFromBirthTimeWithSplit(ymd(thirtyToday.plusDays(1), "-")));
        assertEquals(29, AgeUtils.getAgeFromBirthTimeWithSplit(ymd(thirtyToday.plusMonths(1), "-")));
        assertEquals(30, AgeUtils.getAgeFromBirthTime(ymd(thirtyToday, "")));
        // Epoch seconds at local midnight on the birthday, for the numeric overload.
        long seconds = thirtyToday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(30, AgeUtils.getAgeFromBirthTime(seconds));
        // Born today counts 0, and a birthday in the future also gives 0 rather than a negative
        // age.
        assertEquals(0, AgeUtils.getAgeFromBirthTimeWithSplit(ymd(today, "-")));
        assertEquals(0, AgeUtils.getAgeFromBirthTimeWithSplit(ymd(today.plusYears(1), "-")));

        assertEquals(30, ExtendAdapter.getInstance().getAgeFromBirthDate(ymd(thirtyToday, "")));
        assertEquals(29, ExtendAdapter.getInstance().getAgeFromBirthDate(ymd(thirtyToday.plusDays(1), "")));
        assertEquals(29, Utiles.getAge(ymd(thirtyToday.plusDays(1), "-")));
        assertEquals(30, Utiles.getAgeByBirthday(ymd(thirtyToday, "")));
    }

    @Test
    public void moneyDatesAndLenientParsing() throws Exception {
        // Yuan convert to integer fen: 6.01 gives 601 and 199.99 gives 19999. The string form
        // keeps two decimals, so 1.5 gives "150.00".
        assertEquals(601, Utiles.dealMoneyToFenWithInteger(6.01));
        assertEquals(19999L, Utiles.dealMoneyToFenWithLong(199.99));
        assertEquals("150.00", Utiles.dealMoneyToFen(1.5));
        assertEquals("6.50", Utiles.dealMoney(6.5));
        assertEquals(2.5f, Utiles.dealMoneyWithFloat(2.5), 0f);

        // A numeric timestamp formats to a 19-character string, while text that is not a number
        // gives "".
        assertEquals(19, Utiles.timestampToDate("86400").length());
        assertEquals("", Utiles.timestampToDate("soon"));
        // Text that fails to parse, including empty text, falls back to the given default.
        assertEquals(7, Utiles.stringToInt("7", 5));
        assertEquals(5, Utiles.stringToInt("x", 5));
        assertEquals(5f, Utiles.stringToFloat("", 5), 0f);
        assertEquals(9L, Utiles.stringToLong("nine", 9L));

        login("player7", "");
        assertEquals("player7", Utiles.getUid(activity));
    }

    @Test
    public void checkRoleInfoFillsOnlyEmptyFields() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r9");
        role.setGameRoleName("");
        // Only blank fields are replaced: r9 is kept, while the empty name and the unset level and
        // profession take the filler. The friend list gets "{}" instead.
        Utiles.checkRoleInfo(role, "none");
        assertEquals("r9", role.getGameRoleID());
        assertEquals("none", role.getGameRoleName());
        assertEquals("none", role.getGameRoleLevel());
        assertEquals("none", role.getProfessionId());
        assertEquals("{}", role.getFriendlist());
    }

    @Test
    public void preferencesAndSdcardStorage() {
        // Each preference type round-trips, and contains tells stored keys apart from absent ones.
        AbsSdkPlugin.putStringToSp("name", "v");
        AbsSdkPlugin.putIntToSp("count", 3);
        AbsSdkPlugin.putLongToSp("time", 5L);
        assertEquals("v", AbsSdkPlugin.getStringFromSp("name", null));
        assertEquals(3, AbsSdkPlugin.getIntFromSp("count", 0));
        assertEquals(5L, AbsSdkPlugin.getLongFromSp("time", 0L));
        assertTrue(AbsSdkPlugin.preferenceContains("count"));
        assertFalse(AbsSdkPlugin.preferenceContains("missing"));

        // After removal, reading the external-storage key gives null.
        AbsSdkPlugin.putStringToSdcard("device", "d-1");
        assertEquals("d-1", AbsSdkPlugin.getStringFromSdcard("device"));
        assertTrue(AbsSdkPlugin.removeFromSdcard("device"));
        assertNull(AbsSdkPlugin.getStringFromSdcard("device"));
    }

    @Test
    public void appUtilities() {
        assertNotEquals(0, AbsSdkPlugin.getResId("chudian_splash", "drawable", activity));
        assertEquals("示例游戏", AbsSdkPlugin.getAppName(activity));
        assertEquals("demo-app-key", AbsSdkPlugin.getAppKey());
        assertEquals(1, AbsSdkPlugin.getOrientation());
        assertEquals("{\"gameId\":\"demo\"}", SdkManager.getSdkPlugin().getSDKParams());
        assertEquals(activity, AbsSdkPlugin.getGameMainActivity());

        // Level 2 sets the animator duration scale to 0.5, and level 0 is refused without changing
        // it.
        assertTrue(AbsSdkPlugin.speedchange(activity, 2));
        assertEquals(0.5f, ValueAnimator.getDurationScale(), 0f);
        assertFalse(AbsSdkPlugin.speedchange(activity, 0));

        AbsSdkPlugin.showMsg("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Robolectric's shadows record all three restart steps: the splash activity started, the
        // activity finishing, and this process killed.
        AbsSdkPlugin.restartApp(activity);
        assertEquals(ChudianSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void orderServerAnswersTheOrderRequest() throws Exception {
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setPrice(600);
        payInfo.setOrderId("cp-9");
        payInfo.setProductId("gem60");
        payInfo.setRoleId("r1");
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The answer comes back through a callback, so a latch with a ten-second limit waits for
        // it, and the array carries the result out of the lambda.
        SimulateCode.request(SdkServer.orderUrl(), payInfo, answer -> {
            result[0] = answer;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        JSONObject order = new JSONObject(result[0]);
        assertEquals(600, order.getInt("price"));
        assertEquals("cp-9 gem60 r1", order.getString("cpOrderId") + " " + order.getString("productId")
                + " " + order.getString("roleId"));
        // The server adds its own non-empty order id beside the echoed cp order id.
        assertFalse(order.getString("orderId").isEmpty());
    }
}
