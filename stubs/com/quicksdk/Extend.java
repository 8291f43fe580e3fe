/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * The host's plug-in dispatch; here it only logs each call under the tag "Extend".
 */
public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void callPlugin(Activity activity, int pluginId, Object... args) {
        Log.i("Extend", "callPlugin " + pluginId + " " + Arrays.toString(args));
    }
}
