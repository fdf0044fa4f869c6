/*
 * Pipeline step that runs the force-upgrade check on the game activity and holds the chain until
 * it reports back. With no template or activity it continues at once. Otherwise chain.process is
 * called only from showDialogCallback, whatever value arrives, so later steps run only after that
 * callback fires.
 */
package game.interceptor;

import app.platform.bridge.UpgradeChecker;

import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;
import com.common.game.MainGameAct;
import com.common.route.upgrade.IUpgradeCallBack;

import pipeline.Interceptor;

//强制升级弹窗检测
public class ForceUpdateInterceptor implements Interceptor {
    @Override
    public void intercept(Chain chain) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct == null || mainGameAct.getAct() == null) {
            LogUtils.LogD("GameTask-ForceUpdateCheckInterceptor", "强制升级检测前置条件不满足，任务结果直接回调");
            chain.process();
        } else {
            UpgradeChecker.startCheck(mainGameAct.getAct(), new IUpgradeCallBack() {
                @Override
                public void showDialogCallback(int i) {
                    chain.process();
                }
            });
        }
    }
}
