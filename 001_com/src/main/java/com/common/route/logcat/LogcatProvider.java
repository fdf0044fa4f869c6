/*
 * Two parameterless calls show or hide the view; neither takes a Context.
 */
package com.common.route.logcat;

// 日志悬浮窗的路由接口（实现：app.provider.LogcatProviderImpl）。
public interface LogcatProvider {

    void hideLogcatView();

    void showLogcatView();
}
