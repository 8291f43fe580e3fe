package com.brivivia.supersdk.core;

/**
 * SDK常量
 */
public class SdkConstants {
    /**
     * SDK服务器地址，启动时由配置文件(sdkUrl)设置
     */
    public static String SDK_URL = "";
}
