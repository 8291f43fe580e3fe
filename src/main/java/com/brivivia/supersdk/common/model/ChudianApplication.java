/*
 * An Application subclass that hands process start-up to ApplicationHelper. The helper is created
 * and attached in attachBaseContext, then receives onCreate followed by initSdk, and later
 * receives configuration changes. Because the framework calls attachBaseContext before onCreate,
 * mApplicationHelper is always set by the time onCreate and onConfigurationChanged use it.
 */
package com.brivivia.supersdk.common.model;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brivivia.supersdk.core.ApplicationHelper;

public class ChudianApplication extends Application {
    private ApplicationHelper mApplicationHelper;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplicationHelper = new ApplicationHelper(this);
        mApplicationHelper.attach();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationHelper.onCreate(this);
        mApplicationHelper.initSdk();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mApplicationHelper.onConfigurationChanged(newConfig);
    }
}
