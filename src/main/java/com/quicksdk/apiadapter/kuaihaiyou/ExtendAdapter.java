/*
 * Answers the framework's extended function calls for this channel. Type 105 reports real-name and
 * age data, and type 301 shows a privacy dialog. Age and adult flags are pushed in through the
 * setters and kept on the singleton until reportUserInfo reads them. That method builds a JSON
 * summary for the caller's callback, writes coarse values onto the current user info and then
 * forwards that user info to the plugin call. isFunctionSupported returns true only for 301, yet
 * all three call methods still act on 105.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.util.Log;

import com.brivivia.supersdk.common.callback.OnPrivacyListener;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    /**
     * The age defaults to 0 and the adult flag to false until setAgeChannel and setAdultChannel
     * are called.
     */
    private int ageChannel;     // 渠道返回来的年龄
    private boolean adultChannel; // 渠道返回来的是否成年
    /**
     * Copied from ActivityAdapter.logTag when the singleton is created, so it stays empty if that
     * happens before onApplicationInit.
     */
    private String tag = ActivityAdapter.logTag;
    private static final boolean debug = false;


    /**
     * The function type that both isFunctionSupported and callFunctionWithParamsCallBack treat as
     * the privacy agreement request.
     */
    private static final int privacyFuncType = 301;

    /**
     * 实名认证
     * 将渠道返回的实名认证和防沉迷信息填充到用户信息中并上报
     */
    private void reportUserInfo(Activity activity, final BaseCallBack callBack)
    {
        Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)========="+UserAdapter.getInstance().getUserInfo(activity));
        // With no logged-in user info, the callback, if any, is told of the failure.
        if (UserAdapter.getInstance().getUserInfo(activity) == null) {
            if (callBack != null) {
                callBack.onFailed("No user info");
            }
            return;
        }

        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so the callback may receive an object with some keys
        // missing.
        try {
            json.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());//uid上报
            json.put("age", ageChannel);// 年龄上报
            json.put("realName", adultChannel);  // 是否成年上报  true 成年， false未成年
            json.put("resumeGame", true);
            json.put("other", "");
        } catch (JSONException e) {
        }
        Log.d(tag, json.toString());
        // A null callback is allowed; the calls without a callback pass null here.
        if (callBack != null)
        {
            callBack.onSuccess(json);
        }
        // Realname becomes "1" or "0". Age is reduced to "18" for 18 and over, and "0" for
        // anything lower, e.g. 17.
        UserAdapter.getInstance().getUserInfo(activity).setRealName(adultChannel ? "1" : "0"); //实名认证
        UserAdapter.getInstance().getUserInfo(activity).setAge(ageChannel >=18?"18":"0"); // 防沉迷
        Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
    }

    public static ExtendAdapter getInstance()
    {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public boolean isFunctionSupported(int funcType)
    {
        if (funcType == 105) {
            return false;
        }

        // 需要隐私协议时返回true，不需要时返回false
        if (funcType == privacyFuncType) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void callFunctionWithParams(Activity activity, int type, Object... objects)
    {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + type);

        if (105 == type)
        {
            reportUserInfo(activity, null);
        }
    }

    @Override
    public String callFunction(Activity activity, int type)
    {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + type);

        if (105 == type)
        {
            reportUserInfo(activity, null);
        }
        return "";
    }

    @Override
    public void callFunctionWithParamsCallBack(final Activity activity, int type, final BaseCallBack callBack, Object... objects) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + type);

        // 上报
        if (105 == type) {
            reportUserInfo(activity, callBack);
        } else if (privacyFuncType == type) { // 弹出隐私协议对话框

            // The callback is told success when the player agrees and failure when the player
            // disagrees, each with a fixed message.
            ChudianSDK.showPrivacyDialog(activity, new OnPrivacyListener() {
                @Override
                public void onAgree() {
                    callBack.onSuccess("Player agreed");
                }

                @Override
                public void onDisagree() {
                    callBack.onFailed("Player refused");
                }
            });
        }
    }

    /**
     * 通过用户的生日算年龄
     * @param birthTime 格式为：yyyyMMdd
     */
    public int getAgeFromBirthDate(String birthTime) {
        int age = 0;
        int birth = 0;
        int today = 0;
        // Both dates become eight-digit numbers, so subtracting them and dividing by 10000 counts
        // whole years. For example, 18 years and one day apart gives 180001, then 18.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sf.format(new Date());
        try {
            birth = Integer.valueOf(birthTime);
            today = Integer.valueOf(dateStr);
            Log.d(tag, "birth ===============" + birth);
            Log.d(tag, "today ===============" + today);
        } catch (Exception e) {
            Log.d(tag, "实名信息获取失败");
            return age;
        }
        age = (today - birth)/10000;
        Log.d(tag, "age ===============" + age);
        return age;
    }

    /**
     * The value is kept until the next type-105 call reads it in reportUserInfo.
     */
    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }


    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }


    /**
     * 静态内部类，实现了在第一次使用时才加载，且保证了只加载一次，也能保证程序的唯一性。
     */
    private static class AdapterHolder {
        static ExtendAdapter INSTANCE = new ExtendAdapter();
    }
}
