/*
 * Carries the account flow between the host framework and the channel SDK. Login, logout and role
 * reports go out through ChudianSDK, and the results come back through callbacks. A channel login
 * or account switch builds a UserInfo from the channel uid and token and hands it to Connect for a
 * second login step. Only the outcome of that step reaches the host's login or switch-account
 * notifier. The current UserInfo is shared state: it is set on each login or switch, cleared on
 * logout, and read by getUserInfo and Utiles.getUid.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.callback.ISdkLoginCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {
    /**
     * Null until the first successful login or account switch, and null again after
     * logoutSuccessed. getUserInfo returns this field directly.
     */
    private UserInfo userInfo = null;
    String logTag = ActivityAdapter.logTag;
    /**
     * 登录或切换账号成功时置为true
     */
    boolean loggedIn;
    /**
     * Last role built by setGameRoleInfo, public so other code can read it. Null until that method
     * first runs.
     */
    public RoleInfoBean roleInfo;
    /**
     * The host's own role object, kept alongside the converted roleInfo.
     */
    GameRoleInfo gameRoleInfo;

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // 获取用户信息
        return userInfo;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(logTag, "login");
        // 登录操作写在这里，并在成功、失败或异常时调用相应的成功、失败、异常方法。
        try {
            // 登录代码
            ChudianSDK.login(activity, new ISdkLoginCallback() {
                    @Override
                    public void onLoginFailed(String msg) {
                        // The channel's failure text goes to the host unchanged. loginFailed turns
                        // a null into "".
                        loginFailed(msg);
                    }

                    @Override
                    public void onLoginSuccess(String uid, String token, Bundle bundle) {
                        // cd_key_birthdate 玩家出生日期
                        // cd_key_identity_Verify 是否实名认证
                        String birthDate = bundle.getString(ISdkLoginCallback.CD_KEY_BIRTHDATE);
                        // Bundle.getInt returns 0 when the key is absent, so a missing flag counts
                        // as not verified.
                        int identity = bundle.getInt(ISdkLoginCallback.CD_KEY_IDENTITYVERYIFY);
                        Log.d(logTag, "birthDate == "+ birthDate);
                        Log.d(logTag, "identity == "+ identity);
                        ExtendAdapter extendAdapter = ExtendAdapter.getInstance();
                        // Only a verified account (1) sets the adult flag and an age derived from
                        // the birth date. Otherwise ExtendAdapter is not touched.
                        if (identity == 1){
                            extendAdapter.setAdultChannel(true);
                            extendAdapter.setAgeChannel(extendAdapter.getAgeFromBirthDate(birthDate));
                        }

                        // The channel's uid and token are passed on, with "" as the account name.
                        Log.d(logTag,"uid == "+ uid);
                        // 回调上层登录方法
                        loginSuccessed(activity, uid, "", token);
                    }
                }
            );
        } catch (Exception ex) {
            // Only an exception thrown while starting the channel login lands here. Failures
            // reported later arrive through onLoginFailed instead.
            ExCollector.reportError(ex, ExNode.LOGIN);
            loginFailed(ex);
        }

    }


    @Override
    public void logout(final Activity activity) {
        // logoutSuccessed is not called here. A successful logout reaches the host only through
        // the onLogout callback that SdkAdapter.init registers.
        Log.d(logTag, "logout");
        // 登出操作写在这里，并在成功、失败或异常时调用相应的成功、失败、异常方法。
        try {
            // 登出代码
            ChudianSDK.logout(activity);
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.LOGOUT);
            logoutFailed(ex);
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        // 角色信息提交写在这里
        Log.d(logTag, "setGameRoleInfo");
        // The host's object is kept, then handed to CheckGameRoleInfo. The RoleInfoBean below
        // reads most fields back through CheckGameRoleInfo's getters, but reads power straight
        // from gameRoleInfo.
        this.gameRoleInfo = gameRoleInfo;
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        // 角色信息提交代码
        roleInfo = new RoleInfoBean();
        roleInfo.setRoleId(CheckGameRoleInfo.getGameRoleID());
        roleInfo.setRoleName(CheckGameRoleInfo.getGameRoleName());
        roleInfo.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());
        roleInfo.setServerId(CheckGameRoleInfo.getServerID());
        roleInfo.setRolePower(gameRoleInfo.getGameRolePower());
        roleInfo.setServerName(CheckGameRoleInfo.getServerName());

        Log.d(logTag,"getRoleId == "+ roleInfo.getRoleId());
        Log.d(logTag,"getRoleName == "+ roleInfo.getRoleName());
        Log.d(logTag,"getRoleLevel == "+ roleInfo.getRoleLevel());
        Log.d(logTag,"getServerId == "+ roleInfo.getServerId());
        Log.d(logTag,"getRolePower == "+ roleInfo.getRolePower());
        Log.d(logTag,"getServerName == "+ roleInfo.getServerName());

        // isCreate is passed through to ChudianSDK unchanged.
        ChudianSDK.setRoleInfo(roleInfo, isCreate);


    }

    /**
     * 登录失败，addtion 填写错误详情，可以为空
     */
    public void loginFailed(String addtion) {
        Log.e(logTag, "login failed content：" + addtion);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // A null detail becomes "", and the second argument is always empty.
            QuickSDK.getInstance().getLoginNotifier().onFailed(addtion == null ? "" : addtion, "");
        }
    }

    /**
     * 登录失败，ex 异常对象
     */
    public void loginFailed(Throwable ex) {
        Log.e(logTag, "login failed");
        // Uses SdkAdapter's stack-trace logging. The message passed to the notifier may be null.
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 登录成功
     *
     * @param activity 当前activity
     * @param uid      用户名
     * @param username 用户账号，可以为空
     * @param token    用户验证
     */
    public void loginSuccessed(Activity activity, String uid, String username, String token) {
        // The session is marked logged in before the Connect step, so the flag stays set even if
        // that step later fails.
        loggedIn = true;
        Log.d(logTag, "login successed");
        // A fresh UserInfo replaces any earlier one. From here on getUserInfo returns this object,
        // whatever Connect reports.
        this.userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);
        // Connect runs a second login with the channel credentials. Only its callbacks reach the
        // host's login notifier, and they pass on the UserInfo that Connect supplies.
        Connect.getInstance().login(activity, userInfo, new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(String error, String errormsg) {
                // The error code is dropped. For example, errormsg "timeout" becomes
                // onFailed("登录失败:timeout", "timeout"). A null errormsg gives "登录失败:null" and
                // "null".
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier()
                            .onFailed("登录失败:" + errormsg, String.valueOf(errormsg));
                }
            }

            @Override
            public void onCancel() {
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onCancel();
                }
            }
        });

    }

    /**
     * 登录取消
     */
    public void loginCanceled() {
        Log.d(logTag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * 登出失败，addtion 填写错误详情，可以为空
     */
    public void logoutFailed(String addtion) {
        Log.e(logTag, "logout failed content：" + addtion);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(addtion == null ? "" : addtion, "");
        }
    }

    /**
     * 登出失败，ex 异常对象
     */
    public void logoutFailed(Throwable ex) {
        Log.e(logTag, "logout failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 登出成功
     *
     */
    public void logoutSuccessed() {
        Log.d(logTag, "logout successed");
        // Cleared before the host is notified, so getUserInfo already returns null when the logout
        // notifier runs.
        this.userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * Same steps as loginSuccessed, but Connect's outcome goes to the switch-account notifier. The
     * onSwitchAccount callback in SdkAdapter.init calls this with "" as the account name.
     */
    public void switchAccountSuccessed(Activity activity, String uid, String username, String token) {
        loggedIn = true;
        Log.d(logTag, "switchAccount successed");
        this.userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(username);
        userInfo.setToken(token);
        Connect.getInstance().login(activity, userInfo, new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
                    QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(String error, String errormsg) {
                if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
                    // Same message shape as the login path, including the login-failure prefix.
                    QuickSDK.getInstance().getSwitchAccountNotifier()
                            .onFailed("登录失败:" + errormsg, String.valueOf(errormsg));
                }
            }

            @Override
            public void onCancel() {
                if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
                    QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
                }
            }
        });

    }

    /**
     * 切换账户取消
     */
    public void switchAccountCanceled() {
        Log.d(logTag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    /**
     * 切换账户失败，addtion 填写错误详情，可以为空
     */
    public void switchAccountFailed(String addtion) {
        Log.e(logTag, "switchAccount failed content：" + addtion);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(addtion == null ? "" : addtion, "");
        }
    }

    /**
     * 单例模式
     */
    public static UserAdapter getInstance() {
        // The one instance shared by SdkAdapter's callbacks and Utiles.getUid, created by
        // UserAdapterHolder.
        return UserAdapterHolder.instance;
    }

}
