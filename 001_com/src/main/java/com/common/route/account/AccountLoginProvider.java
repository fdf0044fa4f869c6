package com.common.route.account;

// 账号登录的路由接口（app.account.AccountLoginHelper 只传递它，不调用成员）。
public interface AccountLoginProvider {
}
