/*
 * Stand-in for the channel's sign-in and billing SDK: a plain sign-in dialog (account and an
 * optional birth date yyyyMMdd, which makes the account real-name verified), verified through the
 * plugin base's own tokenVerify. Pay always answers unpaid.
 */
package channelstub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

import java.util.Hashtable;

public class ChannelSdkPlugin extends AbsSdkPlugin {
    private RoleInfoBean mRoleInfo;
    private PayInfoBean mPayInfo;

    public ChannelSdkPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application app) {
        debug("ChannelSdkPlugin", "onApplicationCreate " + app.getPackageName());
    }

    @Override
    public void login(Activity context) {
        showSignIn(context, false);
    }

    /**
     * The channel's own switch-account entry: signs in again and tells the state callback.
     */
    public void switchAccount(Activity context) {
        showSignIn(context, true);
    }

    private void showSignIn(final Activity context, final boolean switching) {
        final EditText account = new EditText(context);
        account.setHint("账号");
        final EditText birthDate = new EditText(context);
        birthDate.setHint("出生日期 yyyyMMdd（可不填）");
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(birthDate);
        new AlertDialog.Builder(context)
                .setTitle(switching ? "切换账号" : "登录")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> startThread(() ->
                        verify(context, account.getText().toString().trim(),
                                birthDate.getText().toString().trim(), switching)))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (!switching) {
                        notifyLoginFailed("取消登录");
                    }
                })
                .show();
    }

    private void verify(Activity context, String account, String birthDate, boolean switching) {
        Hashtable<String, Object> channelJson = new Hashtable<String, Object>();
        channelJson.put("isIdentityVerify", TextUtils.isEmpty(birthDate) ? 0 : 1);
        channelJson.put("birthDate", birthDate);
        TokenVerifyResponse tvr = tokenVerify(context, account, channelJson);
        UserInfo user = createUsdkUserInfo(tvr);
        if (user == null) {
            notifyLoginFailed(tvr == null ? "服务器连接失败" : tvr.getRespMsg());
            return;
        }
        setCurrentUser(user);
        if (switching) {
            runOnUiThread(() -> getStateChangeCallback().onSwitchAccount(user.getUserId(), user.getToken()));
        } else {
            notifyLoginSuccess(user);
        }
    }

    @Override
    public void logout(Activity context) {
        setCurrentUser(null);
        getStateChangeCallback().onLogout();
    }

    @Override
    public void setGameRoleInfo(RoleInfoBean newRoleInfo, boolean isFirst) {
        mRoleInfo = newRoleInfo;
    }

    public RoleInfoBean getRoleInfo() {
        return mRoleInfo;
    }

    @Override
    public void pay(Activity context, PayInfoBean payInfo) {
        mPayInfo = payInfo;
        notifyPayFailed("未支付");
    }

    public PayInfoBean getPayInfo() {
        return mPayInfo;
    }
}
