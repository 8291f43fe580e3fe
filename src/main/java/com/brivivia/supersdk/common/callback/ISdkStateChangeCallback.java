package com.brivivia.supersdk.common.callback;

/**
 * 接口说明：用于监听用户账号变化
 *           
 */
public interface ISdkStateChangeCallback
{

    /**
     * 切换帐号回调
     */
    public void onSwitchAccount(String spUserId, String userToken);
    
    /**
     * 注销回调
     */
    public void onLogout();
}
