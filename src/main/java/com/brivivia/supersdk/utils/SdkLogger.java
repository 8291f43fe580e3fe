/*
 * Writes debug-level log lines under one fixed tag, optionally prefixed with the caller's name and
 * a colon.
 */
package com.brivivia.supersdk.utils;

import android.util.Log;

/**
 * SDK调试日志
 */
public class SdkLogger {
    public static final String TAG = "SuperSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String from, String msg) {
        Log.d(TAG, from + ": " + msg);
    }
}
