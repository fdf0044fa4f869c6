package com.common.route.ge;

// 引力引擎初始化完成的回调（仓库中没有调用它的成员）。
public interface InitializeCallBack {
}
