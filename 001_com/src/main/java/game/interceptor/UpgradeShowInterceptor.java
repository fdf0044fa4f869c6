/*
 * Pipeline step that shows the upgrade dialog and continues the chain from its callback. A
 * callback value of 1 means the upgrade config has not been fetched yet. In that case, when the
 * chain is an InterceptorChain, a fresh UpgradeShowInterceptor is added to it so the dialog is
 * tried again.
 */
package game.interceptor;

import app.platform.bridge.UpdateDialogHelper;

import com.common.common.utils.LogUtils;
import com.common.route.upgrade.IUpgradeCallBack;

import pipeline.Interceptor;
import task.InterceptorChain;

//游戏升级弹窗
public class UpgradeShowInterceptor implements Interceptor {

    private String tag = "GameTask-UpgradeShowInterceptor";

    @Override
    public void intercept(Chain chain) {
        UpdateDialogHelper.showUpgradeDialog(new IUpgradeCallBack() {
            @Override
            public void showDialogCallback(int i) {
                LogUtils.LogD(tag, "升级弹窗任务结果回调");
                // For example, i == 1 adds a new interceptor and then continues, while any other
                // value just continues; each run that gets 1 adds one more.
                if (i == 1) {
                    LogUtils.LogD(tag, "升级配置结果未获取到");
                    if (chain instanceof InterceptorChain) {
                        UpgradeShowInterceptor upgradeShowInterceptor = new UpgradeShowInterceptor();
                        ((InterceptorChain) chain).addInterceptor(upgradeShowInterceptor);
                    }
                }
                chain.process();
            }
        });
    }
}
