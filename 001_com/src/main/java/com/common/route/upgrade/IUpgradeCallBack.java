/*
 * Carries one int result; apart from 1, its values are set by whoever calls it.
 */
package com.common.route.upgrade;

// 升级检查/升级弹窗流程结束的回调（1 表示升级配置尚未取到）。
public interface IUpgradeCallBack {

    void showDialogCallback(int result);
}
