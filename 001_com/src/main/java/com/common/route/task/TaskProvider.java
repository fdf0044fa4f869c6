/*
 * Has three parameterless calls, one for each moment, and none of them returns a result.
 */
package com.common.route.task;

// 启动任务工程的路由接口：LAUNCH（应用启动）、RESUME（回到前台）、GAME（进入游戏）三个时机
// （实现：com.common.tasks.manager.TaskProviderImpl）。
public interface TaskProvider {

    void executeLaunch();

    void executeResume();

    void executeGame();
}
