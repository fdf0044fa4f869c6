/*
 * isValidFCMBundle lets a caller check a Bundle before passing it to receiveMessageFromBundle;
 * messages from the SDK arrive as an untyped Object.
 */
package com.common.route.statistic.firebase;

import android.os.Bundle;

// FCM 推送消息的路由接口（实现：app.provider.FcmMessageHandler；门面：app.feature.helpers.FirebaseHelper）。
public interface FCMProvider {

    void fcmInit();

    boolean isValidFCMBundle(Bundle extras);

    void receiveMessageFromBundle(Bundle extras);

    void receiveMessageFromRemoteMessage(Object message);
}
