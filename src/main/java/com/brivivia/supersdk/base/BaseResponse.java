/*
 * Result of one request: a success flag, which defaults to false, and a message, which is null
 * until set.
 */
package com.brivivia.supersdk.base;

/**
 * 请求结果：是否成功与提示信息
 */
public class BaseResponse {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRespMsg() {
        return msg;
    }
}
