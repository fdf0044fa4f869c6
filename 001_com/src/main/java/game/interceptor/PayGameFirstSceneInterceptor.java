/*
 * Pipeline step that tells the payment manager the game's first scene has finished loading,
 * passing the game activity. It skips the notice when there is no template or activity, or when
 * the activity is finishing. The chain continues immediately in both cases.
 */
package game.interceptor;

import com.common.ad.PayManagerTemplate;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.LogUtils;
import com.common.game.MainGameAct;

import pipeline.Interceptor;

//支付第一帧检测
public class PayGameFirstSceneInterceptor implements Interceptor {
    @Override
    public void intercept(Chain chain) {
        MainGameAct mainGameAct = (MainGameAct) AgentActRouter.getInstance().getGameTemplate();
        if (mainGameAct == null ||
                mainGameAct.getAct() == null || mainGameAct.getAct().isFinishing()) {
            LogUtils.LogD("GameTask-PayGameFirstSceneInterceptor", "支付第一帧前置条件不满足,结果直接回调");
        } else {
            PayManagerTemplate.getInstance().initInGameFirstSceneLoadEnd(mainGameAct.getAct());
            LogUtils.LogD("GameTask-PayGameFirstSceneInterceptor", "游戏第一帧调用，通知支付");
        }
        chain.process();
    }
}
