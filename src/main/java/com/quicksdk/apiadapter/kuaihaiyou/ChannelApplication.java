/*
 * Application class for the channel that only delegates startup to the channel SDK's application
 * base class.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import com.brivivia.supersdk.common.model.ChudianApplication;

public class ChannelApplication extends ChudianApplication {
    /**
     * A fixed tag string, not read anywhere in this class.
     */
    public static String channelTag = "channel.kuaihaiyou";

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
