/*
 * Shows a splash on the given activity; SplashPluginLoader creates the subclass named in the
 * config.
 */
package com.brivivia.supersdk.connection;

import android.app.Activity;

/**
 * 闪屏插件接口：由渠道实现，在闪屏Activity上显示闪屏
 */
public abstract class AbsSplashPlugin {
    public abstract void showSplash(Activity activity);
}
