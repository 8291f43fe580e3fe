/*
 * Posts a short toast to the main thread through CallbackNotifier, using the application context
 * so no live activity is needed.
 */
package com.brivivia.supersdk.utils;

import android.widget.Toast;

import com.brivivia.supersdk.core.CallbackNotifier;
import com.brivivia.supersdk.core.SdkManager;

/**
 * 在主线程用应用Context显示Toast
 */
public class ToastHelper {
    public static void show(final String text) {
        CallbackNotifier.runOnUiThread(
                () -> Toast.makeText(SdkManager.getApplication(), text, Toast.LENGTH_SHORT).show());
    }
}
