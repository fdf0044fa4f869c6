/*
 * A single parameterless call starts the SDK; nothing is returned or reported back.
 */
package com.common.route.onesignal;

// OneSignal 推送的路由接口（实现：app.provider.OneSignalInitializer）。
public interface OneSignalProvider {

    void initSDK();
}
