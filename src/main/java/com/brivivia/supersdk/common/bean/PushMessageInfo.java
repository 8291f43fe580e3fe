/*
 * Carries one pushed message as an intent extra to the notice activity, which reads msgid,
 * showtype, msgtype, title and content, plus packagename, downloadurl and isforce for the
 * promotion and update types.
 */
package com.brivivia.supersdk.common.bean;

import java.io.Serializable;

public class PushMessageInfo implements Serializable
{
    /* 消息id */
    public String msgid;
    /* 消息显示类型 2：每次都显示 */
    public int showtype;
    /* 消息类型 1：纯文本提醒，2.：游戏推广（下载按钮），3：更新提醒 */
    public String msgtype;
    /* 标题 */
    public String title;
    /* 内容 */
    public String content;

    /* 以下参数根据消息类型的不同而不同 */
    public int acttype;
    public String icon;
    public String downloadurl;
    public String packagename;
    public String appname;
    public String versionname;
    public String versioncode;
    public long filesize;
    public String filehash;
    /**
     * The notice activity treats only 1 as forced; any other value counts as optional.
     */
    public int isforce;// 是否是强制更新
    public long time;
}
