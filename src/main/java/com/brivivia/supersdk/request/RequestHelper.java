/*
 * Turns a PayInfoBean into an order request and sends it through AbsSdkPlugin.startThread.
 * buildRequest always copies the price and copies each string field only when it is set, under
 * keys that match the bean's names. send passes the result of AbsSdkPlugin.httpRequest to the
 * callback.
 */
package com.brivivia.supersdk.request;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.simulate.SimulateCode;
import com.brivivia.supersdk.connection.AbsSdkPlugin;

import java.util.Hashtable;

/**
 * 向游戏服务器请求订单
 */
public class RequestHelper {

    /**
     * Address and body of one order request; the fields are package-private and read by send.
     */
    public static class Request {
        final String url;
        final Hashtable<String, Object> data;

        Request(String url, Hashtable<String, Object> data) {
            this.url = url;
            this.data = data;
        }
    }

    /**
     * 用支付信息构建订单请求
     */
    public static Request buildRequest(String url, PayInfoBean payInfo) {
        Hashtable<String, Object> data = new Hashtable<String, Object>();
        // Boxed to Integer; an unset price goes out as 0.
        data.put("price", payInfo.getPrice());
        putIfSet(data, "orderId", payInfo.getOrderId());
        putIfSet(data, "serverId", payInfo.getServerId());
        putIfSet(data, "serverName", payInfo.getServerName());
        putIfSet(data, "roleId", payInfo.getRoleId());
        putIfSet(data, "roleName", payInfo.getRoleName());
        putIfSet(data, "roleLevel", payInfo.getRoleLevel());
        putIfSet(data, "productId", payInfo.getProductId());
        putIfSet(data, "productName", payInfo.getProductName());
        putIfSet(data, "productDesc", payInfo.getProductDesc());
        putIfSet(data, "ext1", payInfo.getExt1());
        return new Request(url, data);
    }

    // Hashtable不接受null值
    private static void putIfSet(Hashtable<String, Object> data, String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
    }

    /**
     * 在子线程发送请求，结果(失败时为空串)交给回调
     */
    public static void send(final Request request, final SimulateCode.OnHttpCallback callback) {
        // The request and the callback both run inside the task given to startThread, not on the
        // caller's thread.
        AbsSdkPlugin.startThread(() -> callback.onResult(AbsSdkPlugin.httpRequest(request.url, request.data)));
    }
}
