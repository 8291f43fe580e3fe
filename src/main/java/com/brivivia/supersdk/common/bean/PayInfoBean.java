/*
 * One order's data as the game supplies it. RequestHelper.buildRequest copies each field into the
 * order request under the same name, sending the price always and each string field only when it
 * is not null.
 */
package com.brivivia.supersdk.common.bean;

/**
 * 支付信息
 */
public class PayInfoBean {
    /**
     * Hundredths of the currency unit: 600 stands for 6.00. An unset price stays 0 and is still
     * sent.
     */
    private int price;    // 价格，单位分
    /**
     * The game's own order number, sent as orderId.
     */
    private String orderId;    // 游戏订单号
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String productId;    // 商品ID
    private String productName;
    private String productDesc;
    /**
     * Passed through unchanged in the order request.
     */
    private String ext1;    // 透传参数

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
