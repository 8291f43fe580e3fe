/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

public interface IExtendAdapter {
    boolean isFunctionSupported(int funcType);

    void callFunctionWithParams(Activity activity, int type, Object... objects);

    String callFunction(Activity activity, int type);

    void callFunctionWithParamsCallBack(Activity activity, int type, BaseCallBack callBack, Object... objects);
}
