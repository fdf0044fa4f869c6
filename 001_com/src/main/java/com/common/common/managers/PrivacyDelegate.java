/*
 * Single-method callback; the meaning of resultCode is set by whoever calls onComplete.
 */
package com.common.common.managers;

// 隐私确认页流程结束的回调。
public interface PrivacyDelegate {

    void onComplete(int resultCode, String resultMsg);
}
