/*
 * A single call starts recording and needs a Context; no stop method is declared.
 */
package com.common.route.log;

import android.content.Context;

// 日志录制的路由接口（实现：app.provider.LogRecordImpl）。
public interface LogRecordProvider {

    void startRecord(Context context);
}
