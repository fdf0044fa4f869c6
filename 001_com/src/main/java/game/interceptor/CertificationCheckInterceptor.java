/*
 * Pipeline step for real-name certification. When the CERTIFICATION_BY_GAME constant is true the
 * game decides when to show it, so this step only passes control on. Otherwise it starts
 * CertificationFacade's check on the live, non-finishing game activity; with no template or
 * activity it logs and skips the check.
 */
package game.interceptor;

import app.platform.bridge.CertificationFacade;

import com.common.common.ConstantReflector;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;
import com.common.game.MainGameAct;

import pipeline.Interceptor;

//实名认证检测
public class CertificationCheckInterceptor implements Interceptor {
    @Override
    public void intercept(Chain chain) {
        //游戏端控制实名显示时机
        if (ConstantReflector.getAdsContantValueBool("CERTIFICATION_BY_GAME", false)) {
            LogUtils.LogD("GameTask-CertificationCheckInterceptor", "游戏自主控制显示实名时机，任务结果直接回调");
            chain.process();
            return;
        }
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct == null || mainGameAct.getAct() == null || mainGameAct.getAct().isFinishing()) {
            LogUtils.LogD("GameTask-CertificationCheckInterceptor", "实名认证前置条件不满足，任务结果直接回调");
        } else {
            CertificationFacade.startCheck(mainGameAct.getAct());
            LogUtils.LogD("GameTask-CertificationCheckInterceptor", "开始检测实名认证结果回调");
        }
        // The chain continues at once, not from any certification result, so later steps do not
        // wait for the check.
        chain.process();
    }
}
