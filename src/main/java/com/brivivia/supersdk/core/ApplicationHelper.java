/*
 * Sets up the SDK from assets/supersdk_config.properties when the application starts. attach must
 * run first. It records the Application in SdkManager and copies the config into an SdkConfig, the
 * SDK params, the promotion info and the server URL. It then creates the plugin class named by
 * sdkPlugin through its Context constructor and registers it. onCreate and initSdk forward to that
 * plugin, so calling them before attach fails on a null plugin.
 */
package com.brivivia.supersdk.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brivivia.supersdk.common.bean.SdkConfig;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.utils.ApkInstallUtils;
import com.brivivia.supersdk.utils.SdkLogger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 应用启动时读取SDK配置(assets/supersdk_config.properties)，创建SDK插件并通知其启动与初始化
 */
public class ApplicationHelper {
    public static final String CONFIG_FILE = "supersdk_config.properties";

    private final Application mApplication;
    private AbsSdkPlugin mPlugin;

    public ApplicationHelper(Application application) {
        mApplication = application;
    }

    /**
     * 读取配置文件
     */
    public static Properties loadConfig(Context context) {
        Properties props = new Properties();
        // Read through a UTF-8 Reader because Properties.load(InputStream) assumes ISO-8859-1,
        // which would garble non-Latin values.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            props.load(reader);
        } catch (Exception e) {
            // A missing or unreadable file stops startup.
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
        return props;
    }

    public void attach() {
        SdkManager.setApplication(mApplication);
        Properties props = loadConfig(mApplication);
        SdkConfig config = new SdkConfig();
        // A missing appId becomes 0 and a missing orientation becomes 1; a non-numeric value
        // throws NumberFormatException out of attach.
        config.setAppId(Long.parseLong(props.getProperty("appId", "0")));
        config.setAppKey(props.getProperty("appKey"));
        config.setChannelId(props.getProperty("channelId"));
        config.setOrientation(Integer.parseInt(props.getProperty("orientation", "1")));
        config.setExtra(props.getProperty("extra"));
        SdkManager.setSDKConfig(config);
        SdkManager.setSDKParams(props.getProperty("sdkParams"));
        SdkManager.setPromotionGameInfo(props.getProperty("promotionGameInfo"));
        // The address HttpClient posts form requests to; empty when the key is absent.
        SdkConstants.SDK_URL = props.getProperty("sdkUrl", "");
        try {
            // The class needs a public constructor taking a Context. A missing sdkPlugin key makes
            // Class.forName throw, and that error is wrapped like any other.
            mPlugin = (AbsSdkPlugin) Class.forName(props.getProperty("sdkPlugin"))
                    .getConstructor(Context.class).newInstance(mApplication);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the SDK plugin", e);
        }
        mPlugin.setSdkId(props.getProperty("sdkId"));
        mPlugin.setIsDebug(props.getProperty("isDebug"));
        mPlugin.setExtra(props.getProperty("sdkExtra"));
        // Only isInternal has a default; the other setters receive null when their key is absent.
        mPlugin.setIsInternal(props.getProperty("isInternal", "0"));
        SdkManager.setSdkPlugin(mPlugin);
    }

    public void onCreate(Application application) {
        // Activity tracking is installed before the plugin's own application hook runs.
        ApkInstallUtils.trackActivities(application);
        mPlugin.onApplicationCreate(application);
    }

    public void initSdk() {
        mPlugin.onUSDKInit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SdkLogger.log("ApplicationHelper", "onConfigurationChanged: " + newConfig.orientation);
    }
}
