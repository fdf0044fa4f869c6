/*
 * Every member is a parameterless getter that returns a String, except isNetworkRoaming, which
 * returns a boolean. Together they cover OS country, carrier, SIM, hardware, Android, Wi-Fi and
 * MAC identifiers.
 */
package com.common.route.deviceinfo;

// 设备信息的路由接口（实现：app.provider.DeviceInfoImpl）。
public interface DeviceInfoProvider {

    String getOsCountryCode();

    String getNetworkOperatorName();

    String getDeviceId();

    boolean isNetworkRoaming();

    String getLine1Number();

    String getSimSerialNumber();

    String getSimOperator();

    String getSimOperatorName();

    String getIpAddress();

    String getSubscriberId();

    String getHardwareSerialNumber();

    String getAndroidId();

    String getServiceSetID();

    String getBasicServiceSetID();

    String getMac();
}
