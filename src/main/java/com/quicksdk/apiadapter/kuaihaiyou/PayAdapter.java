/*
 * Starts a channel SDK payment for an order and turns the SDK's result callbacks into the
 * framework's pay notifier calls. pay stores the order and the order id on the singleton, saves
 * the role info and fills a PayInfoBean from the order and role. The success, failure and cancel
 * handlers later read that stored state. Each pay call replaces the previous order, so results are
 * reported against the most recent one. atPay is raised when a payment starts and lowered only
 * when setting it up throws, or when another caller uses setAtPay.
 */
package com.quicksdk.apiadapter.kuaihaiyou;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.callback.ISdkPayCallback;
import com.brivivia.supersdk.common.model.ChudianSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    /**
     * Copied from ActivityAdapter.logTag when the singleton is created.
     */
    private String tag = ActivityAdapter.logTag;
    private OrderInfo orderInfo;
    /**
     * Set before the SDK call and cleared here only on an exception; otherwise other code must
     * reset it through setAtPay.
     */
    private boolean atPay;
    private String channelOrderId;

    /**
     * 静态内部类，实现了在第一次使用时才加载，且保证了只加载一次，也能保证程序的唯一性。
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }


    @Override
    public String getPayParams()
    {
        return null;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo)
    {

    }

    @Override
    public void pay(final Activity activity, String orderId, String channelOrderId, OrderInfo orderInfo, final GameRoleInfo gameRoleInfo)
    {
        Log.d(tag, "pay");
        // This is checked before orderInfo is stored, so the failure is reported with the previous
        // order, or with an empty id if there was none.
        if (orderInfo == null) {
            Log.e(tag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }

        // The field takes the orderId argument. getOrderId prefers it and falls back to the
        // order's CP id when it is empty.
        this.channelOrderId = orderId;
        this.orderInfo = orderInfo;
        try {
            // 保存角色信息
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

            atPay = true;
            Log.d(tag, "channelOrderID=============" + channelOrderId);
            Log.d(tag, "getOrderId()=============" + getOrderId());
            Log.d(tag, "getCallbackURL()=============" + getCallbackURL());

            PayInfoBean payInfo = new PayInfoBean();
            // The amount is passed through Utiles.dealMoneyToFenWithInteger before being set as
            // the price.
            payInfo.setPrice(Utiles.dealMoneyToFenWithInteger(orderInfo.getAmount()));
            payInfo.setOrderId(getOrderId());

            payInfo.setServerId(CheckGameRoleInfo.getServerID());
            payInfo.setServerName(CheckGameRoleInfo.getServerName());
            payInfo.setRoleId(CheckGameRoleInfo.getGameRoleID());
            payInfo.setRoleName(CheckGameRoleInfo.getGameRoleName());
            payInfo.setRoleLevel(CheckGameRoleInfo.getGameRoleLevel());
            payInfo.setProductId(orderInfo.getGoodsID());
            payInfo.setProductName(orderInfo.getGoodsName());
            payInfo.setProductDesc(orderInfo.getGoodsDesc());
            // The same order id is sent again in ext1, next to the order id field.
            payInfo.setExt1(getOrderId());
            ChudianSDK.pay(activity, payInfo, new ISdkPayCallback() {
                @Override
                public void onPaySuccess() {
                    paySuccessed();
                }

                @Override
                public void onPayFailed(String msg) {
                    PayAdapter.this.payFailed(msg);
                }

                @Override
                public void onPayCancel() {
                    payCanceled();
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request ends the payment: it is reported
            // to the exception collector and passed to the notifier as a failure.
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY); // 自定义统计异常信息
            payFailed(e);
        }
    }

    public boolean isAtPay() {
        return atPay;
    }

    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }

    public String getOrderId() {
        // Returns the stored order id, or the CP order id when that is null or empty; orderInfo
        // must already be set.
        return TextUtils.isEmpty(channelOrderId) ? orderInfo.getCpOrderID() : channelOrderId;
    }


    /**
     * The callbackUrl config entry.
     */
    public String getCallbackURL() {
        return AppConfig.getInstance().getConfigValue("callbackUrl");
    }

    public String getGoodsDes() {
        // A count of 1 adds no prefix; for example, a count of 3 and goods "Gem" give "3Gem".
        String count = orderInfo.getCount() == 1 ? "" : orderInfo.getCount() + "";
        return count + orderInfo.getGoodsName();
    }

    public void payCanceled() {
        Log.d(tag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String msg) {
        Log.e(tag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // 没有订单信息时 orderInfo 可能为空
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), msg == null ? "" : msg, "");
        }
    }

    public void payFailed(final Throwable e) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Unlike the String overload, this reads orderInfo without a null check.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }

    }

    public void paySuccessed() {
        Log.d(tag, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the stored order id together with the CP order id and the order's extra
            // parameters.
            QuickSDK.getInstance().getPayNotifier().onSuccess(channelOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /**
     * 静态内部类，实现了在第一次使用时才加载，且保证了只加载一次，也能保证程序的唯一性。
     */
    private static class AdapterHolder {
        static PayAdapter INSTANCE = new PayAdapter();
    }


}
