/*
 * Only a success path is declared, so a failed initialisation results in no call here.
 */
package com.common.route.ge;

// 引力引擎初始化完成的回调。
public interface InitializeCallBack {

    void onSuccess();
}
