/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk.ex;

import android.util.Log;

/**
 * The host's error report; here it logs the error under the tag "ExCollector".
 */
public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("ExCollector", node + ": " + error);
    }
}
