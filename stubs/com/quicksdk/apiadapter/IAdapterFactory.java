/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk.apiadapter;

public interface IAdapterFactory {
    IActivityAdapter adtActivity();

    ISdkAdapter adtSdk();

    IUserAdapter adtUser();

    IPayAdapter adtPay();

    IExtendAdapter adtExtend();
}
