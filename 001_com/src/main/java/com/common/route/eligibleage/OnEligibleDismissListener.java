/*
 * Passed to EligibleAgeProvider.showEligibleAgeAlert; it carries no data about how the alert was
 * closed.
 */
package com.common.route.eligibleage;

// 适龄提示框关闭时的回调。
public interface OnEligibleDismissListener {

    void onEligibleDismiss();
}
