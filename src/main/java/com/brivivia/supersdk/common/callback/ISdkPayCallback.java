package com.brivivia.supersdk.common.callback;

/**
 * 接口说明：用于支付结果回调
 *           
 */
public interface ISdkPayCallback
{

    /**
     * 支付成功时回调
     */
    public void onPaySuccess();
    
    /**
     * 支付失败时回调
     *                  
     */
    public void onPayFailed(String error);
    
    /**
     * 支付取消后回调
     *                  
     */
    public void onPayCancel();
}
