/*
 * Requests runtime permissions and reports the outcome through a listener.
 * checkAndRequestPermissions calls back at once when every permission is already granted.
 * Otherwise it stores the listener in a static field and starts this activity. The activity
 * requests the permissions in onCreate, then finishes in onRequestPermissionsResult and passes the
 * result to the stored listener. Only one listener is held, so a second request made before the
 * first result arrives replaces it.
 */
package com.brivivia.supersdk.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 权限申请：已全部授权时直接回调，否则由本Activity申请并回调结果
 */
public class ChudianAuthorityActivity extends Activity {
    private static final String KEY_PERMISSIONS = "key_permissions";
    private static final String KEY_VISIBLE = "key_visible";
    private static final int REQUEST_CODE = 1001;

    /**
     * Static because the activity is started by intent and cannot receive the listener object;
     * cleared as soon as a result is delivered.
     */
    private static OnPermissionListener sListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * @param isVisible false时以透明界面申请
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean isVisible,
                                                  OnPermissionListener l) {
        // An empty permissions array counts as all granted, so the listener is called at once.
        if (allGranted(activity, permissions)) {
            l.onPermissionGranted();
            return;
        }
        sListener = l;
        Intent intent = new Intent(activity, ChudianAuthorityActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_VISIBLE, isVisible);
        activity.startActivity(intent);
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to take effect. A missing extra reads as
        // false, which gives the translucent theme.
        if (!getIntent().getBooleanExtra(KEY_VISIBLE, false)) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as denied; otherwise every
        // entry must be granted, e.g. {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Taken and cleared before finish and the callback, so a later result cannot reach the
        // same listener twice.
        OnPermissionListener listener = sListener;
        sListener = null;
        finish();
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied();
            }
        }
    }
}
