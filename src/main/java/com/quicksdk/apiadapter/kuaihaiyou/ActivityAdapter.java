/*
 * Connects the host activity's lifecycle to the channel SDK and keeps the shared log tag and
 * application context for the other adapters. onApplicationInit must run first: it sets the
 * context that getResId reads and builds the tag that the other adapters copy. Each lifecycle
 * callback logs and then forwards the same activity to the matching channel SDK method. onCreate
 * stores the activity so that onNewIntent, which receives no activity, can forward one, and sets the
 * context again, so getResId works from init on, except between onDestroy and the next onCreate.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

	/**
	 * Stays empty until onApplicationInit runs; adapters that copy it earlier keep the empty
	 * value.
	 */
	public static String logTag = "";

    /**
     * Static so that static getResId can reach it; it is set in onApplicationInit and onCreate, and
     * cleared in onDestroy.
     */
    private static Context appContext;

    /**
     * Only set in onCreate; onNewIntent forwards whatever activity was last stored, or null if
     * onCreate has not run.
     */
    private Activity activity;

	@Override
	public void onApplicationInit(Context context) {
		appContext = context;
		// The tag is "channel." plus the configured quicksdk_channel_name value.
		logTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(ActivityAdapter.logTag, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) {
		Log.i(ActivityAdapter.logTag, "onCreate");
        this.activity = activity;
        appContext = activity.getApplicationContext();

		ChudianSDK.onActivityCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onStart");

		ChudianSDK.onActivityStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onPause");

		ChudianSDK.onActivityPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onResume");

		ChudianSDK.onActivityResume(activity);
	}

	@Override
	public void onStop(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onStop");

		ChudianSDK.onActivityStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onDestroy");
		// Only the context is cleared here; the stored activity field keeps its reference.
		appContext = null;

		ChudianSDK.onActivityDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent){
        Log.i(ActivityAdapter.logTag, "onNewIntent");

		// The intent is paired with the activity saved in onCreate, because this callback gets no
		// activity of its own.
		ChudianSDK.onActivityNewIntent(activity, intent);
	}

	@Override
	public ClassLoader getClassLoader() {
		// Both getters return null, so no class loader or resources are supplied through this
		// adapter.
		return null;
	}

	@Override
	public Resources getResources() {
		return null;
	}

	@Override
	public void onRestart(Activity activity) {
        Log.i(ActivityAdapter.logTag, "onRestart");

		ChudianSDK.onActivityRestart(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        Log.i(ActivityAdapter.logTag, "onActivityResult");

        ChudianSDK.onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void startActivity(Intent intent) {

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

	}

	public static int getResId(String name, String type){
        // Looks up a resource id by name and type in the app's own package. It throws if called
        // before onApplicationInit, or after onDestroy until the next onCreate, because appContext is
        // null then.
        return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
    }

	public static ActivityAdapter getInstance()
	{
		return AdapterHolder.INSTANCE;
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is created
	 * lazily and only once.
	 */
	private static class AdapterHolder
	{
		static ActivityAdapter INSTANCE = new ActivityAdapter();
	}

}
