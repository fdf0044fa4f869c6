/*
 * Holds the parameters for querying orders still waiting to be fixed. The class is write-only:
 * setters fill the fields and toString emits them as JSON keyed by field name.
 */
package com.common.pay;

/**
 * v2 补单查询参数（Gson 按字段名发送）
 */
public class PayQueryFixOrderIn {

    /**
     * applicationId and appId are separate keys, and each is sent only if it was set.
     */
    private String applicationId;
    private String appId;
    private String chnl;
    private String pkg;
    private String appVer;
    private String deviceId;
    private String userId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Fields never set stay null, and Gson's defaults leave them out of the output. The server
        // therefore sees only the keys the caller filled in.
        return new com.google.gson.Gson().toJson(this);
    }
}
