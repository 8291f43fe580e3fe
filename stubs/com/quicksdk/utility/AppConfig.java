/*
 * Stand-in for the host framework (com.quicksdk) that loads this channel adapter; only the members
 * the adapter and the host example call.
 */
package com.quicksdk.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's configuration values, by name.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final Map<String, String> values = new HashMap<String, String>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public void addConfigValue(String key, String value) {
        values.put(key, value);
    }
}
