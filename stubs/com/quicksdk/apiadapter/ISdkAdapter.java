/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    boolean isShowExitDialog();

    void exit(Activity activity);

    String getChannelSdkVersion();

    void checkUpdate(Activity activity);

    String getSdkSubVersion();
}
