/*
 * SDK account as login produces it. CallbackNotifier.loginSuccess stores it as the current user
 * and passes birthDate and identityVerify to the game in the login extras.
 */
package com.brivivia.supersdk.common.bean;

/**
 * SDK用户信息
 */
public class UserInfo {
    private String userId;    // SDK用户唯一ID
    private String token;
    private boolean newUser;    // 是否新用户
    /**
     * Only 1 has a stated meaning, verified; the int default is 0.
     */
    private int identityVerify;    // 1-已实名认证
    /**
     * Eight digits, e.g. "19900620" for 20 June 1990.
     */
    private String birthDate;    // 出生日期 yyyyMMdd

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public int getIdentityVerify() {
        return identityVerify;
    }

    public void setIdentityVerify(int identityVerify) {
        this.identityVerify = identityVerify;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
