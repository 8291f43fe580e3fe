/*
 * Drives account flows through the adapters the way the host does, then checks what the host's
 * notifiers were told and what the plugin holds. It covers login with a real-name age report,
 * refusal of an empty account, logout, an account switch started by the channel, and role
 * reporting with blank fields filled. It also covers token verification against the local SDK
 * server, including parsing of a refused answer.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.core.SdkManager;
import com.quicksdk.BaseCallBack;
import com.quicksdk.entity.GameRoleInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.time.LocalDate;
import java.time.Period;
import java.util.Hashtable;
import java.util.UUID;

import channelstub.ChannelSdkPlugin;

public class AccountTest extends HostTestBase {

    /**
     * The cast holds because the plugin created at start-up is a ChannelSdkPlugin, which
     * AppStartTest checks.
     */
    private ChannelSdkPlugin plugin() {
        return (ChannelSdkPlugin) SdkManager.getSdkPlugin();
    }

    @Test
    public void loginOfVerifiedAccountTellsHostAndSetsAge() throws Exception {
        assertEquals("login success player1", login("player1", "19900620"));
        assertEquals("player1", factory.adtUser().getUserInfo(activity).getUID());

        final JSONObject[] report = new JSONObject[1];
        // The report is read right after this call with no waiting, so the test relies on function
        // 105 answering before the call returns.
        factory.adtExtend().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
            public void onSuccess(Object result) { report[0] = (JSONObject) result; }
            public void onFailed(Object error) { }
        });
        // The expected age is computed from today's date, so it stays correct as the years pass:
        // whole years elapsed since the birthday.
        int age = Period.between(LocalDate.of(1990, 6, 20), LocalDate.now()).getYears();
        assertEquals(age, report[0].getInt("age"));
        assertTrue(report[0].getBoolean("realName"));
    }

    @Test
    public void refusedSignInTellsHostFailed() throws Exception {
        // The empty account is refused at the sign-in dialog, and the refusal message reaches the
        // host's onFailed.
        assertEquals("login failed 账号不能为空", login("", ""));
    }

    @Test
    public void logoutClearsUserAndTellsHost() throws Exception {
        login("player3", "");
        factory.adtUser().logout(activity);
        assertEquals("logout success", await("logout"));
        // Logout clears both the adapter's user and the SDK's login flag.
        assertNull(factory.adtUser().getUserInfo(activity));
        assertFalse(SdkManager.isLogin());
    }

    @Test
    public void channelSwitchTellsHostOfNewUser() throws Exception {
        login("player4", "");
        // The switch opens a new sign-in dialog, which signIn fills. The host then hears a switch,
        // not a login.
        plugin().switchAccount(activity);
        signIn("player5", "");
        assertEquals("switch success player5", await("switch"));
        assertEquals("player5", factory.adtUser().getUserInfo(activity).getUID());
    }

    @Test
    public void roleReportFillsEmptyFieldsAndReachesPlugin() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setGameRoleName("hero");
        role.setGameUserLevel("12");
        role.setServerID("s1");
        // Server name and power are never set, so CheckGameRoleInfo's filler "0" appears in the
        // role the plugin receives.
        factory.adtUser().setGameRoleInfo(activity, role, true);

        RoleInfoBean sent = plugin().getRoleInfo();
        assertEquals("r1 hero 12 s1", sent.getRoleId() + " " + sent.getRoleName() + " "
                + sent.getRoleLevel() + " " + sent.getServerId());
        assertEquals("0", sent.getServerName());
        assertEquals("0", sent.getRolePower());
    }

    @Test
    public void tokenVerifyAgainstSdkServer() throws Exception {
        // A random account guarantees the first verify meets an unknown user and reports it as
        // new.
        String account = "acc-" + UUID.randomUUID();
        Hashtable<String, Object> channelData = new Hashtable<String, Object>();
        channelData.put("isIdentityVerify", 1);
        channelData.put("birthDate", "20000101");

        AbsSdkPlugin.TokenVerifyResponse first = plugin().tokenVerify(activity, account, channelData);
        assertTrue(first.isSuccess());
        assertTrue(first.uSdkNewUser);
        assertEquals(account, first.uSdkUniqueKey);
        UserInfo user = AbsSdkPlugin.createUsdkUserInfo(first);
        assertEquals(1, user.getIdentityVerify());
        assertEquals("20000101", user.getBirthDate());
        assertEquals(first.uSdkToken, user.getToken());

        // A second verify for the same account is no longer new, and null channel data is
        // accepted.
        AbsSdkPlugin.TokenVerifyResponse again = plugin().tokenVerify(activity, account, null);
        assertFalse(again.uSdkNewUser);

        // A code of 0 marks the answer as failed. Its message becomes the response message, and no
        // user info is built from it.
        AbsSdkPlugin.TokenVerifyResponse refused = plugin().parseTokenVerifyResult(
                "[{\"api\":56010,\"code\":0,\"message\":\"bad token\"}]");
        assertFalse(refused.isSuccess());
        assertEquals("bad token", refused.getRespMsg());
        assertNull(AbsSdkPlugin.createUsdkUserInfo(refused));
    }
}
