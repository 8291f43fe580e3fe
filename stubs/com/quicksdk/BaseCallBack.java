/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object result);

    void onFailed(Object error);
}
