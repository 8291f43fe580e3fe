package com.brivivia.supersdk.common.bean;

/**
 * 需要统计的信息
 */
public class StatisInfo {
    // 激活数据埋点
    public static final int ITEM_ID_STATIS_ACTIVATION = 23;
}
