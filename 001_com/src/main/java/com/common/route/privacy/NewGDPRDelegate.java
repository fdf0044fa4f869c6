/*
 * Carries an int platform, an int result code and a text message.
 */
package com.common.route.privacy;

// GDPR（UMP）弹窗流程结束的回调。
public interface NewGDPRDelegate {

    void onComplete(int platform, int resultCode, String resultMsg);
}
