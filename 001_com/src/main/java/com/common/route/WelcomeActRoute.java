/*
 * Acts only as a namespace for the nested completion callback and declares no members of its own.
 */
package com.common.route;

// 欢迎页（启动页）流程的路由类型。
public interface WelcomeActRoute {

    // 欢迎页倒计时结束：初始化就绪为 onSuccess，超时或失败为 onFail。
    interface WelcomeActCompleteInterface {

        void onSuccess();

        void onFail();
    }
}
