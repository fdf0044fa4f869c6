/*
 * Serializable base holding the code and msg that payment results share; the T extends
 * NetResultBean bounds require typed results to extend it.
 */
package com.common.pay;

import java.io.Serializable;

/**
 * 支付服务端返回的公共部分 {code, msg}
 */
public class NetResultBean implements Serializable {

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code=" + code + ",msg=" + msg;
    }
}
