/*
 * Singleton over the SharedPreferences file supersdk_prefs, fetched from SdkManager's Application
 * on every call, so SdkManager.setApplication must run first. Fixed-key methods track which
 * messages were shown, whether permissions were requested and whether the privacy policy was
 * confirmed; the generic getters and setters store any key in the same file. Writes use apply, so
 * reads in the same process see them at once while the disk write happens later.
 */
package com.brivivia.supersdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.supersdk.core.SdkManager;

/**
 * SDK的SharedPreferences存储
 */
public class PreferenceManager {
    private static final String PREFS_NAME = "supersdk_prefs";
    /**
     * Prefix joined with the message id, e.g. "message_shown_42".
     */
    private static final String KEY_MESSAGE_SHOWN = "message_shown_";
    private static final String KEY_PERMISSION_REQUESTED = "permission_requested";
    private static final String KEY_CONFIRM_PRIVACY = "confirm_privacy_policy";

    private static final PreferenceManager INSTANCE = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than cached, so it follows whatever Application SdkManager
     * holds.
     */
    private SharedPreferences prefs() {
        return SdkManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isMessageShown(String msgid) {
        return prefs().getBoolean(KEY_MESSAGE_SHOWN + msgid, false);
    }

    public void saveMessageShown(String msgid) {
        prefs().edit().putBoolean(KEY_MESSAGE_SHOWN + msgid, true).apply();
    }

    public boolean isPermissionRequested() {
        return prefs().getBoolean(KEY_PERMISSION_REQUESTED, false);
    }

    public void setPermissionRequested(boolean requested) {
        prefs().edit().putBoolean(KEY_PERMISSION_REQUESTED, requested).apply();
    }

    public boolean getHasConfirmPrivacyPolicy() {
        return prefs().getBoolean(KEY_CONFIRM_PRIVACY, false);
    }

    public void setHasConfirmPrivacyPolicy(boolean hasConfirm) {
        prefs().edit().putBoolean(KEY_CONFIRM_PRIVACY, hasConfirm).apply();
    }

    /**
     * Generic keys share the file with the fixed ones, so a key equal to one of them, such as
     * "permission_requested", overwrites it.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }
}
