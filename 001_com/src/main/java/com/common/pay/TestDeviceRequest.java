/*
 * Holds the parameters for reporting a test device. Setters fill the fields, and toString writes
 * them as JSON keyed by field name.
 */
package com.common.pay;

/**
 * 测试设备上报参数（Gson 按字段名发送）
 */
public class TestDeviceRequest {

    private String appId;
    private String deviceId;
    private String appVer;
    private String pkg;
    private String oaid;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String toString() {
        // A new Gson per call, and unset (null) fields are omitted under default settings, so only
        // the set keys reach the server.
        return new com.google.gson.Gson().toJson(this);
    }
}
