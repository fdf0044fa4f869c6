/*
 * Has separate initialisers for remote config and for analytics. It also covers event logging by
 * Bundle or by Map, user properties, DMA consent, and reading one remote config value by key as a
 * String.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

// Firebase 统计与远程配置的路由接口（实现：app.provider.FirebaseProviderImpl；门面：app.feature.helpers.FirebaseHelper）。
public interface FirebaseProvider {

    void fireConfigInit();

    void firebaseInit(Context context);

    void setDMAConsent();

    void onEventBundle(String eventName, Bundle bundle);

    void onEventMap(String eventName, Map<String, Object> params);

    void setUserProperty(String key, String value);

    String getFireConfigValue(String key);
}
