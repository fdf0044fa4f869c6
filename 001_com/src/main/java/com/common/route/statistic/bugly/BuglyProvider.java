/*
 * Callers report caught Throwables, typed exceptions with messages and a caught flag, extra error
 * details from the game, and named activity events. isHappenException returns a boolean.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

// Bugly 崩溃上报的路由接口（实现：app.provider.BuglyProviderImpl；门面：app.feature.helpers.BuglyReporter）。
public interface BuglyProvider {

    void initBugly(Context ctx);

    boolean isHappenException();

    void postCatchedException(Throwable e);

    void reportActiveEvent(String actEvent, Map<String, Object> param);

    void setExceptionExtrasFromGameStatic(String errorType, String errorMessage);

    void reportException(int type, String msg, String errorMsg, String proId, boolean isCatched);
}
