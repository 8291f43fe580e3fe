/*
 * Checks start-up: the application class, the app id, channel id and server URL read from
 * settings, and the plugin created with its sdk id. It also checks that lifecycle calls made
 * through the activity adapter reach the current plugin, that init success is reported once, and
 * that promotion info is copied into AppConfig.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.supersdk.core.SdkConstants;
import com.brivivia.supersdk.core.SdkManager;
import com.quicksdk.utility.AppConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import channelstub.ChannelSdkPlugin;

public class AppStartTest extends HostTestBase {

    @Test
    public void appStartReadsSettingsAndCreatesPlugin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelApplication);
        assertEquals(10086001L, SdkManager.getAppId());
        assertEquals("kuaihaiyou", SdkManager.getChannelId());
        assertEquals("http://127.0.0.1:28756/api", SdkConstants.SDK_URL);
        assertTrue(SdkManager.getSdkPlugin() instanceof ChannelSdkPlugin);
        assertEquals("17", SdkManager.getSdkPlugin().getSdkId());
    }

    @Test
    public void lifecycleCallsReachThePlugin() {
        final List<String> calls = new ArrayList<String>();
        // The replacement plugin records only the two calls under test, which proves the adapter
        // looks the plugin up through SdkManager.
        SdkManager.setSdkPlugin(new ChannelSdkPlugin(activity) {
            @Override
            public void onResume(Activity context) {
                calls.add("onResume");
            }

            @Override
            public void onNewIntent(Activity context, Intent intent) {
                calls.add("onNewIntent " + (context == activity));
            }
        });
        factory.adtActivity().onResume(activity);
        // onNewIntent is given no activity, so the "true" in the recorded call shows the adapter
        // passed the saved game activity.
        factory.adtActivity().onNewIntent(new Intent());
        assertEquals("[onResume, onNewIntent true]", calls.toString());
        assertSame(activity, SdkManager.getGameMainActivity());

        factory.adtActivity().onDestroy(activity);
        factory.adtActivity().onCreate(activity);
        // getResId is non-zero only when the drawable exists in the app's package, and that still
        // holds after a destroy and a new create.
        assertTrue(ActivityAdapter.getResId("chudian_splash", "drawable") != 0);
    }

    @Test
    public void initTellsSuccessAndCopiesPromotionInfo() {
        // Exactly one event, because setup calls init once and it succeeds.
        assertEquals("[init success]", events.toString());
        assertEquals("{\"promotionId\":\"p001\",\"gameName\":\"demo\"}",
                AppConfig.getInstance().getConfigValue("PromotionGameInfo"));
        assertEquals("1.1.0", factory.adtSdk().getChannelSdkVersion());
    }
}
