/*
 * The base class for channel plugins. Subclasses must implement application start, login and pay,
 * and may override logout, exit, privacy handling, role reporting and the empty activity lifecycle
 * hooks. It also acts as a toolbox of static helpers that hand work to SdkManager (user,
 * activities, app id and key, channel), CallbackNotifier (login and pay results, main-thread
 * posting), preferences, SD-card storage and HTTP. Channel tokens are checked by tokenVerify. It
 * posts a show-loading message, sends api 56010 with the channel data, parses the JSON array reply
 * into a TokenVerifyResponse and posts a hide-loading message. createUsdkUserInfo turns a
 * successful response into the UserInfo that notifyLoginSuccess takes.
 */
package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Process;

import com.brivivia.supersdk.base.BaseResponse;
import com.brivivia.supersdk.base.BaseUiPlugin;
import com.brivivia.supersdk.core.CallbackNotifier;
import com.brivivia.supersdk.core.SdkConstants;
import com.brivivia.supersdk.core.SdkManager;
import com.brivivia.supersdk.storage.PreferenceManager;
import com.brivivia.supersdk.storage.SdcardStorage;
import com.brivivia.supersdk.common.activity.ChudianAuthorityActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.SdkConfig;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.ISdkStateChangeCallback;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.http.HttpClient;
import com.brivivia.supersdk.utils.ApkInstallUtils;
import com.brivivia.supersdk.utils.SdkLogger;
import com.brivivia.supersdk.utils.ToastHelper;

import java.util.Hashtable;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：SDK相关插件接口(请尽量在子类重写这些方法)
 * 
 */
public abstract class AbsSdkPlugin extends BaseUiPlugin {
    /**
     * These what codes are handled by handleUiMessage. tokenVerify posts 16 before its request and
     * 17 after it, both when it finishes and when it throws.
     */
    public static final int MSG_UI_SHOW_LOADING_DIALOG = 16;
    public static final int MSG_UI_HIDE_LOADING_DIALOG = 17;

    protected Context mContext;
    /**
     * Created on MSG_UI_SHOW_LOADING_DIALOG and set back to null on MSG_UI_HIDE_LOADING_DIALOG. It
     * refers only to the most recently created dialog.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Per-plugin settings kept as strings with plain accessors. Only mIsInternal starts with a
     * value, "0"; the others stay null until their setter is called.
     */
    private String mSdkId;
    private String mIsDebug;
    private String mExtra;
    private String mIsInternal = "0";

    public AbsSdkPlugin(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getSdkId() {
        return mSdkId;
    }

    public void setSdkId(String sdkId) {
        this.mSdkId = sdkId;
    }

    public String getIsDebug() {
        return mIsDebug;
    }

    public void setIsDebug(String debug) {
        this.mIsDebug = debug;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public String getIsInternal() {
        return mIsInternal;
    }

    public void setIsInternal(String isInternal) {
        this.mIsInternal = isInternal;
    }

    /**
     * Required hook for application start; every concrete plugin must implement it.
     */
    public abstract void onApplicationCreate(Application app);

    /**
     * Empty by default; a plugin overrides it only if it needs to act here.
     */
    public void onUSDKInit() {
    }

    /**
     * 隐私政策对话框,默认直接视为同意
     */
    public void showPrivacyDialog(Activity context, OnPrivacyListener l) {
        // Consent is stored through ApkInstallUtils.setAgreePrivacy before the listener runs, so
        // onAgree sees consent already recorded. This default never calls onDisagree.
        setHasConfirmPrivacyPolicy(true);
        // A null listener is allowed; consent is still stored and no one is notified.
        if (l != null) {
            l.onAgree();
        }
    }

    public abstract void login(Activity context);

    public void logout(Activity context) {
    }

    /**
     * Returns the callback the game registered through ChudianSDK.setStateChangeCallback, which
     * SdkManager holds.
     */
    public static ISdkStateChangeCallback getStateChangeCallback() {
        return SdkManager.getStateChangeCallback();
    }

    public abstract void pay(Activity context, PayInfoBean payInfo);

    /**
     * Order data that requestPayData can return. The success flag and message come from
     * BaseResponse.
     */
    public static class PayResponse extends BaseResponse {
        private String orderId;
        private String channelOrderId;
        private String payData;
        private String flagMsg;
        private String ext;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChannelOrderId() {
            return channelOrderId;
        }

        public void setChannelOrderId(String channelOrderId) {
            this.channelOrderId = channelOrderId;
        }

        public String getPayData() {
            return payData;
        }

        public void setPayData(String payData) {
            this.payData = payData;
        }

        public String getFlagMsg() {
            return flagMsg;
        }

        public void setFlagMsg(String flagMsg) {
            this.flagMsg = flagMsg;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

    /**
     * 请求SDK服务器订单数据
     * 
     */
    public PayResponse requestPayData(PayInfoBean payInfo) {
        // Returns null unless a subclass overrides it, so callers of the default must handle a
        // null response.
        return null;
    }

    public void exit(Activity context, RoleInfoBean params) {
        // The default exit ignores the role info and only asks for confirmation.
        showExitDialog(context);
    }

    protected void showExitDialog(final Activity context) {
        // AlertDialog is built on the activity passed in, so this must run on the main thread
        // while that activity is alive.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("退出游戏");
        dialog.setMessage("你确定要退出游戏吗？");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All activities are finished first and then the process is killed, so
                        // nothing after this click runs.
                        finishAllActivitys();
                        Process.killProcess(Process.myPid());
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the game keeps running.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 获取当前SDK的参数配置
     */
    public String getSDKParams() {
        return SdkManager.getSDKParams();
    }

    /**
     * 获取当前SDK的配置
     */
    public SdkConfig getSDKConfig() {
        return SdkManager.getSDKConfig();
    }

    public void setCurrentUser(UserInfo user) {
        SdkManager.setCurrentUser(user);
    }

    public UserInfo getCurrentUser() {
        return SdkManager.getCurrentUser();
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean showSpeedFloatView(Activity context) {
        return false;
    }

    /**
     * The activity lifecycle hooks from here to onActivityResult are all empty, so a plugin
     * overrides only those it needs.
     */
    public void onCreate(Activity context) {
    }

    public void onStart(Activity context) {
    }

    public void onResume(Activity context) {
    }

    public void onRestart(Activity context) {
    }

    public void onBackPressed(Activity context) {
    }

    public void onNewIntent(Activity context, Intent intent) {
    }

    public void onPause(Activity context) {
    }

    public void onStop(Activity context) {
    }

    public void onDestroy(Activity context) {
    }

    public void onActivityResult(Activity context, int requestCode,
                                 int resultCode, Intent data) {
    }

    /**
     * 获取当前Activity
     */
    public static Activity getCurrentActivity() {
        return SdkManager.getCurrentActivity();
    }

    public static void setCurrentActivity(Activity activity) {
        SdkManager.setCurrentActivity(activity);
    }

    /**
     * 构建存储的唯一key
     */
    public static String createUniqueKey(String originKey) {
        // Returns the key as given. Because the method is static, a subclass can hide it but
        // cannot override it.
        return originKey;
    }

    /**
     * 生成UserInfo对象
     */
    public static UserInfo createUsdkUserInfo(TokenVerifyResponse tvr) {
        // A null or failed response gives null, so a UserInfo is built only from a successful
        // verification.
        if (tvr == null || !tvr.isSuccess()) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(tvr.uSdkUniqueKey);
        userInfo.setToken(tvr.uSdkToken);
        userInfo.setNewUser(tvr.uSdkNewUser);
        // When the field was filled by parseTokenVerifyResult through optString, it is not null.
        // An empty or malformed string then makes the JSONObject constructor throw; the exception
        // is printed and the user info is returned without the identity and birth-date fields.
        if (tvr.uSdkChannelJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(tvr.uSdkChannelJson);
                // A missing key falls back to optInt's 0 or to optString's empty string.
                userInfo.setIdentityVerify(jsonObject.optInt("isIdentityVerify"));
                userInfo.setBirthDate(jsonObject.optString("birthDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /**
     * HTTP请求
     */
    public static String httpRequest(Hashtable<String, Object> params) {
        // result starts as an empty string, so a null response from execute gives "" rather than
        // null.
        String result = "";
        HttpClient httpClient = new HttpClient();
        HttpClient.HttpResponse response = httpClient.execute(params);
        if (response != null) {
            result = response.getBody();
        }
        return result;
    }

    /**
     * HTTP 用于Token校验接口请求
     */
    private static String httpRequestForToken(Hashtable<String, Object> params) {
        String result = "";
        HttpClient httpClient = new HttpClient();
        // The only difference from httpRequest(Hashtable) is that the client is put into token
        // mode before execute runs.
        httpClient.setUseToken(true);
        HttpClient.HttpResponse response = httpClient.execute(params);
        if (response != null) {
            result = response.getBody();
        }
        return result;
    }

    /**
     * HTTP请求，传递RequestJson数据
     *
     * @param uri  请求地址
     * @param data 请求数据，相当于传递RequestJson数据
     */
    public static String httpRequest(String uri, Hashtable<String, Object> data) {
        String result = "";
        HttpClient httpClient = new HttpClient();
        // Uses the uri overload of execute, with the same empty-string result when there is no
        // response.
        HttpClient.HttpResponse response = httpClient.execute(uri, data);
        if (response != null) {
            result = response.getBody();
        }
        return result;
    }

    /**
     * Filled by parseTokenVerifyResult from the data object of the api 56010 entry, using the
     * fields uniqueVal, gameToken, firstRegisterStatus and channelJson.
     */
    public static class TokenVerifyResponse extends BaseResponse {
        public String uSdkToken;               // 超级SDK用户TOKEN
        public String uSdkUniqueKey;           // 超级SDK用户唯一ID
        public boolean uSdkNewUser;            // 是否是新用户
        public String uSdkChannelJson;         // 透传参数

        @Override
        public String toString() {
            // uSdkNewUser is not included in this string.
            String result = "";
            result += "isSuccess=" + isSuccess();
            result += ", msg=" + getRespMsg();
            result += ", uSdkToken=" + uSdkToken;
            result += ", uSdkUniqueKey=" + uSdkUniqueKey;
            result += ", uSdkChannelJson=" + uSdkChannelJson;
            return result;
        }
    }

    /**
     * 用于渠道Token上传校验
     */
    public TokenVerifyResponse tokenVerify(Activity context,
                                           String uniqueKey,
                                           Hashtable<String, Object> channelJsonData) {
        try {
            // The show request goes through the UI handler with the activity as obj. The HTTP call
            // below returns its result synchronously, so this method blocks until the server
            // answers.
            Message msg = obtainUiMessage();
            msg.what = MSG_UI_SHOW_LOADING_DIALOG;
            msg.obj = context;
            msg.sendToTarget();

            Hashtable<String, Object> params = new Hashtable<String, Object>();
            JSONObject channelJson = new JSONObject();
            // uniqueVal is written first. A channelJsonData entry with the same key replaces it,
            // because JSONObject.put overwrites existing keys.
            channelJson.put("uniqueVal", uniqueKey);            // 渠道返回的用户唯一标识
            // A null or empty map is allowed; the request then carries only uniqueVal.
            if (channelJsonData != null && channelJsonData.size() > 0) {
                Set<String> keys = channelJsonData.keySet();
                for (String key : keys) {
                    channelJson.put(key, channelJsonData.get(key));
                }
            }

            // The request is tagged with api 56010, the same code parseTokenVerifyResult looks for
            // in the reply.
            params.put("api", 56010);                           // 接口码
            params.put("channelJson", channelJson.toString());  // 渠道返回的JSON格式数据

            // 请求
            String result = httpRequestForToken(params);
            // 返回JSON格式
            TokenVerifyResponse response = parseTokenVerifyResult(result);

            // The hide message is sent whether the parse gave a response or null.
            sendEmptyUiMessage(MSG_UI_HIDE_LOADING_DIALOG);

            return response;
        } catch (Exception e) {
            // Any failure hides the dialog and leads to null, including a reply that is not a JSON
            // array, such as the "" returned when there is no HTTP response.
            e.printStackTrace();
            sendEmptyUiMessage(MSG_UI_HIDE_LOADING_DIALOG);
        }
        return null;
    }

    /**
     * 解析渠道Token上传校验结果
     */
    public TokenVerifyResponse parseTokenVerifyResult(String result)
            throws Exception {
        // The reply must be a JSON array; the JSONArray constructor throws on anything else, and
        // tokenVerify catches that.
        JSONArray jsonArray = new JSONArray(result);
        int len = jsonArray.length();
        if (len > 0) {
            TokenVerifyResponse response = new TokenVerifyResponse();
            for (int i = 0; i < len; i++) {
                JSONObject element = jsonArray.getJSONObject(i);
                // getInt and getString throw when an element lacks api, code or message, even if
                // it is not the 56010 entry.
                int api = element.getInt("api");        // 接口码
                int code = element.getInt("code");      // 1-成功
                String msg = element.getString("message");  // 错误提示
                // Only the first 56010 entry decides the result, and other entries are skipped.
                // For example, with [{api 1}, {api 56010, code 1}] the second entry gives a
                // success.
                if (api == 56010) {
                    // Any code other than 1 returns a failed response with the server message and
                    // leaves the token fields null.
                    if (code != 1) {
                        response.setSuccess(false);
                        response.setMsg(msg);
                        return response;
                    }

                    JSONObject data = element.getJSONObject("data");
                    response.uSdkUniqueKey = data.optString("uniqueVal");   // 渠道统一ID
                    response.uSdkToken = data.optString("gameToken");       // 渠道统一Token
                    // A firstRegisterStatus of 1 marks a new user; a missing value or any other
                    // value gives false.
                    response.uSdkNewUser = data.optInt("firstRegisterStatus", 0) == 1;    // 是否新用户

                    response.uSdkChannelJson = data.optString("channelJson");    // JSON格式

                    response.setSuccess(true);
                    SdkLogger.log("--tvr：isSuccess=" + response.isSuccess()
                            + ", uSdkUniqueKey=" + response.uSdkUniqueKey);
                    return response;
                }
            }
        }
        // An empty array, or one with no 56010 entry, gives null rather than a failed response.
        return null;
    }

    @Override
    public void handleUiMessage(Message msg) {
        // The base class handles the message first; after that, only the two loading codes are
        // acted on here.
        super.handleUiMessage(msg);
        switch (msg.what) {
            case MSG_UI_SHOW_LOADING_DIALOG:
                // When obj is not an Activity, for example when tokenVerify was given null, a
                // toast is shown in place of a dialog.
                if (msg.obj instanceof Activity) {
                    mLoadingDialog = new ProgressDialog((Activity) msg.obj);
                    mLoadingDialog.setMessage("正在连接服务器，请稍候...");
                    mLoadingDialog.show();
                } else {
                    showMsg("正在连接服务器，请稍候...");
                }
                break;
            case MSG_UI_HIDE_LOADING_DIALOG:
                // If no dialog exists, the hide message does nothing. Clearing the reference means
                // the next show creates a new dialog.
                if (mLoadingDialog != null) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    mLoadingDialog = null;
                }
                break;
        }
    }

    /**
     * 是否登陆成功
     */
    public static boolean isLogin() {
        return SdkManager.isLogin();
    }

    /**
     * 获取当前APPID
     */
    public static long getAppId() {
        return SdkManager.getAppId();
    }

    /**
     * 获取当前APPKEY
     */
    public static String getAppKey() {
        return SdkManager.getAppKey();
    }

    /**
     * 特殊情况设置渠道ID
     */
    public static void setChannelId(String channelId) {
        SdkManager.setChannelId(channelId);
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId() {
        return SdkManager.getChannelId();
    }

    /**
     * 获取App方向
     */
    public static int getOrientation() {
        return SdkManager.getOrientation();
    }

    /**
     * 通知登陆成功
     */
    public static void notifyLoginSuccess(UserInfo userInfo) {
        // Plugins report login and pay outcomes through these five notifiers rather than holding
        // the game's callbacks themselves.
        CallbackNotifier.loginSuccess(userInfo);
    }

    /**
     * 通知登录失败
     */
    public static void notifyLoginFailed(String msg) {
        CallbackNotifier.loginFailed(msg);
    }

    /**
     * 通知支付成功
     */
    public static void notifyPaySuccess() {
        CallbackNotifier.paySuccess();
    }

    /**
     * 通知支付失败
     */
    public static void notifyPayFailed(String msg) {
        CallbackNotifier.payFailed(msg);
    }

    /**
     * 通知支付取消
     */
    public static void notifyPayCancel() {
        CallbackNotifier.payCancel();
    }

    /**
     * 运行在主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        CallbackNotifier.runOnUiThread(runnable);
    }

    /**
     * 延时运行在主线程
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        CallbackNotifier.runOnUiThreadDelayed(runnable, delayMillis);
    }

    /**
     * Toast方式快速显示消息
     */
    public static void showMsg(String text) {
        ToastHelper.show(text);
    }

    /**
     * 获取资源ID
     *
     * @param resName 资源名称
     */
    public static int getResId(String resName, String className, Context context) {
        return ApkInstallUtils.getResourceId(resName, className, context);
    }

    /**
     * 获取游戏主Activity
     */
    public static Activity getGameMainActivity() {
        return SdkManager.getGameMainActivity();
    }

    public static void setGameMainActivity(Activity activity) {
        SdkManager.setGameMainActivity(activity);
    }

    /**
     * 设置推广游戏参数
     */
    public static void setPromotionGameInfo(String promotionGameInfo) {
        SdkManager.setPromotionGameInfo(promotionGameInfo);
    }

    /**
     * 重启应用
     */
    public static void restartApp(Context appContext) {
        ApkInstallUtils.restartApp(appContext);
    }

    /**
     * 完整退出
     */
    public static void finishAllActivitys() {
        ApkInstallUtils.finishAllActivitys();
    }

    /**
     * 快捷杀死当前进程
     */
    public static void killProcess() {
        // Kills only this process. Unlike the exit dialog, it does not finish the activities
        // first.
        Process.killProcess(Process.myPid());
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context appContext) {
        return ApkInstallUtils.getAppName(appContext);
    }

    /**
     * 获取sdk的请求url
     */
    public static String getSdkUrl() {
        return SdkConstants.SDK_URL;
    }

    /**
     * 调整速度
     */
    public static boolean speedchange(Context context, int speedLevel) {
        return ApkInstallUtils.changeSpeed(context, speedLevel);
    }

    /**
     * 开启一个子线程
     */
    public static void startThread(Runnable runnable) {
        // Each call starts a new unnamed thread that is neither tracked nor joined.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 对Preference操作
     */
    public static void putStringToSp(String key, String value) {
        // The preference helpers pass straight through to the PreferenceManager singleton.
        PreferenceManager.getInstance().putString(key, value);
    }

    public static String getStringFromSp(String key, String defaultValue) {
        return PreferenceManager.getInstance().getString(key, defaultValue);
    }

    public static void putIntToSp(String key, int value) {
        PreferenceManager.getInstance().putInt(key, value);
    }

    public static int getIntFromSp(String key, int defaultValue) {
        return PreferenceManager.getInstance().getInt(key, defaultValue);
    }

    public static void putLongToSp(String key, long value) {
        PreferenceManager.getInstance().putLong(key, value);
    }

    public static long getLongFromSp(String key, long defaultValue) {
        return PreferenceManager.getInstance().getLong(key, defaultValue);
    }

    public static boolean preferenceContains(String key) {
        return PreferenceManager.getInstance().contains(key);
    }

    /**
     * 对本地SDCard操作
     */
    public static void putStringToSdcard(String key, String value) {
        // The SD-card helpers pass straight through to the SdcardStorage singleton.
        SdcardStorage.getInstance().putString(key, value);
    }

    public static String getStringFromSdcard(String key) {
        return SdcardStorage.getInstance().getString(key);
    }

    public static boolean removeFromSdcard(String key) {
        return SdcardStorage.getInstance().remove(key);
    }

    /**
     * 调试日志信息
     */
    public static void debug(String msg) {
        SdkLogger.log(msg);
    }

    public static void debug(String from, String msg) {
        SdkLogger.log(from, msg);
    }

    /**
     * Empty by default; isFirst tells a first report of a role apart from a repeat.
     */
    public void setGameRoleInfo(RoleInfoBean newRoleInfo, boolean isFirst) {
    }

    /**
     * 获取是否同意隐私政策,等使用条款
     */
    public static boolean getHasConfirmPrivacyPolicy() {
        // This is the same stored flag that ChudianSDK.isAgreePrivacy reads.
        return PreferenceManager.getInstance().getHasConfirmPrivacyPolicy();
    }

    /**
     * 是否同意隐私政策等使用条款
     */
    public static void setHasConfirmPrivacyPolicy(boolean hasConfirm) {
        // Writes through ApkInstallUtils.setAgreePrivacy, the same path that
        // ChudianSDK.setAgreePrivacy and the default showPrivacyDialog use.
        ApkInstallUtils.setAgreePrivacy(hasConfirm);
    }

    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean isVisible, ChudianAuthorityActivity.OnPermissionListener l) {
        // isVisible is passed on unchanged; ChudianSDK.loginWithPermission calls the same method
        // with false.
        ChudianAuthorityActivity.checkAndRequestPermissions(activity, permissions, isVisible, l);
    }
}
