/*
 * Carries one int code, and the interface gives no meaning to any particular value.
 */
package com.common.route.watch.callback;

// 取消向手表传文件的结果码。
public interface CancelFileTransferCallback {

    void onCancelResult(int code);
}
