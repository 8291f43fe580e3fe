/*
 * Pays through the pay adapter the way the host does, then checks what the host's pay notifier
 * hears and what the plugin received. An unpaid order fails and carries its cp order id, a plugin
 * that reports payment yields success, and a null order fails with a message. httpRequest is
 * checked against the SDK server API, against a given URL, and against an address where nothing
 * answers, which gives an empty string.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.core.SdkManager;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Hashtable;

import channelstub.ChannelSdkPlugin;
import channelstub.SdkServer;

public class PayTest extends HostTestBase {

    /**
     * The amount is in yuan, and the adapter converts it to fen: 6.01 becomes 601.
     */
    private OrderInfo order(String cpOrderId, double amount) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setAmount(amount);
        order.setGoodsID("gem60");
        order.setGoodsName("60 gems");
        return order;
    }

    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setServerID("s1");
        return role;
    }

    @Test
    public void unpaidOrderTellsHostFailedWithCpOrderId() throws Exception {
        // Empty sdk order id and extras. The default plugin answers 未支付, and the failure carries
        // cp-1.
        factory.adtPay().pay(activity, "", "", order("cp-1", 6.01), role());
        assertEquals("pay failed cp-1 未支付", await("pay"));

        PayInfoBean sent = ((ChannelSdkPlugin) SdkManager.getSdkPlugin()).getPayInfo();
        assertEquals(601, sent.getPrice());
        // The cp order id is sent both as the order id and as ext1.
        assertEquals("cp-1 cp-1 r1 s1 gem60", sent.getOrderId() + " " + sent.getExt1() + " "
                + sent.getRoleId() + " " + sent.getServerId() + " " + sent.getProductId());
    }

    @Test
    public void paidOrderTellsHostSuccess() throws Exception {
        // Only here, among the tests, does the channel answer paid.
        SdkManager.setSdkPlugin(new ChannelSdkPlugin(activity) {
            @Override
            public void pay(Activity context, PayInfoBean payInfo) {
                // The plugin's own success report, which the adapter turns into the host's
                // onSuccess carrying cp-2.
                notifyPaySuccess();
            }
        });
        factory.adtPay().pay(activity, "sdk-2", "", order("cp-2", 1), role());
        assertEquals("pay success cp-2", await("pay"));
    }

    @Test
    public void missingOrderTellsHostFailed() throws Exception {
        factory.adtPay().pay(activity, "", "", null, role());
        assertTrue(await("pay").endsWith(" 没有订单信息"));
    }

    @Test
    public void httpRequestReachesSdkServerAndGivenUri() throws Exception {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("api", 56010);
        params.put("channelJson", "{\"uniqueVal\":\"http-user\"}");
        // api 56010 is the same token-verify call used in AccountTest. The server answers with a
        // one-element array, code 1, and echoes uniqueVal from channelJson.
        JSONObject answer = new JSONArray(AbsSdkPlugin.httpRequest(params)).getJSONObject(0);
        assertEquals(1, answer.getInt("code"));
        assertEquals("http-user", answer.getJSONObject("data").getString("uniqueVal"));

        Hashtable<String, Object> data = new Hashtable<String, Object>();
        data.put("price", 600);
        data.put("productId", "gem60");
        JSONObject created = new JSONObject(AbsSdkPlugin.httpRequest(SdkServer.orderUrl(), data));
        assertEquals(600, created.getInt("price"));
        assertEquals("gem60", created.getString("productId"));

        // Nothing listens on port 1 of localhost, so the failed request yields "" instead of an
        // exception.
        assertEquals("", AbsSdkPlugin.httpRequest("http://127.0.0.1:1/none", data));
    }
}
