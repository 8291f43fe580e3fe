/*
 * Loads a splash plugin for the application context and hands this activity to it to show the
 * splash, closing at once when no plugin loads.
 */
package com.brivivia.supersdk.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.brivivia.supersdk.plugin.SplashPluginLoader;
import com.brivivia.supersdk.connection.AbsSplashPlugin;

public class ChudianSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbsSplashPlugin plugin = SplashPluginLoader.loadPlugin(getApplicationContext());
        // Without a plugin there is nothing to display, so the activity ends before any view is
        // set.
        if (plugin == null) {
            finish();
            return;
        }
        plugin.showSplash(this);
    }

}
