/*
 * Pipeline step that runs the permission request on the game activity and holds the chain until
 * PermissionChecker reports the request has finished. With no template or activity it logs and
 * continues at once. On the other path chain.process is called only from permissionRequestFinish,
 * so later steps never run before the permission dialogs are done.
 */
package game.interceptor;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.permission.PermissionChecker;
import com.common.common.permission.PermissionRequestCallback;
import com.common.common.utils.LogUtils;
import com.common.game.MainGameAct;

import pipeline.Interceptor;

//权限检测弹窗检测
public class PermissionCheckInterceptor implements Interceptor {
    @Override
    public void intercept(Chain chain) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct == null || mainGameAct.getAct() == null) {
            LogUtils.LogD("GameTask-PermissionCheckInterceptor", "权限检测前置条件不满足，任务结果直接回调");
            chain.process();
        } else {
            PermissionChecker.checkRequestPermission(mainGameAct.getAct(), new PermissionRequestCallback() {
                @Override
                public void permissionRequestFinish() {
                    LogUtils.LogD("GameTask-PermissionCheckInterceptor", "权限检测任务结果回调");
                    chain.process();
                }
            });
        }
    }
}
