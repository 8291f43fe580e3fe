/*
 * Reads splashPlugin from the SDK config and creates that class through its public no-argument
 * constructor. It returns null when the key is absent or empty, or when creation fails, and logs
 * the failure. An unreadable config file still throws from loadConfig.
 */
package com.brivivia.supersdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.supersdk.connection.AbsSplashPlugin;
import com.brivivia.supersdk.core.ApplicationHelper;
import com.brivivia.supersdk.utils.SdkLogger;

/**
 * 创建配置文件(splashPlugin)指定的闪屏插件，未指定时返回null
 */
public class SplashPluginLoader {
    public static AbsSplashPlugin loadPlugin(Context context) {
        String className = ApplicationHelper.loadConfig(context).getProperty("splashPlugin");
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return (AbsSplashPlugin) Class.forName(className).getConstructor().newInstance();
        } catch (Exception e) {
            SdkLogger.log("SplashPluginLoader", e.toString());
            return null;
        }
    }
}
