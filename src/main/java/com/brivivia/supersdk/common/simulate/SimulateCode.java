/*
 * Simulates a game server creating an order. RequestHelper builds a request from the order URL and
 * the payment info, then sends it, and the reply arrives as a string on OnHttpCallback.onResult.
 */
package com.brivivia.supersdk.common.simulate;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.request.RequestHelper;

/**
 * 模拟“游戏服务器”生成游戏订单
 * 
 */
public class SimulateCode {

    /**
     * 向“应用服务器”请求支付
     * 
     * @param orderUrl 订单地址
     * @param payInfo 支付信息
     * @param callback 回调
     */
    public static void request(String orderUrl, final PayInfoBean payInfo,
	    final OnHttpCallback callback) {
	RequestHelper.send(
		RequestHelper.buildRequest(orderUrl, payInfo), callback);
    }

    public interface OnHttpCallback {

	public void onResult(String result);
    }
}
