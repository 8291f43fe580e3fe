package com.brivivia.supersdk.common.callback;

import android.os.Bundle;

/**
 * 接口说明：用于登录回调
 * 
 */
public interface ISdkLoginCallback
{
    public String CD_KEY_BIRTHDATE = "cd_key_birthdate";

    public String CD_KEY_IDENTITYVERYIFY = "cd_key_identity_Verify";

    /**
     * 登录成功时回调
     * 
     * @param spUserId 渠道的用户ID
     * @param userToken 用户token
     * @param extInfo 扩展信息
     */
    public void onLoginSuccess(String spUserId,String userToken, Bundle extInfo);

    /**
     * 登录失败时回调
     *            
     */
    public void onLoginFailed(String s);
}
