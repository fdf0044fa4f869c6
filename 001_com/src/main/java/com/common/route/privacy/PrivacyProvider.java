/*
 * A single boolean query that takes no arguments and declares no side effects.
 */
package com.common.route.privacy;

// 用户是否已同意隐私协议（由隐私弹窗模块提供；未登记时视为已同意）。
public interface PrivacyProvider {

    boolean isAgreePrivacy();
}
