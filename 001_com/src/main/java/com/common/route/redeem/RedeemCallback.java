package com.common.route.redeem;

import com.common.route.ServiceCallback;

// 兑换码请求的结果：成功时为服务端数据，失败时为错误码和信息。
public interface RedeemCallback extends ServiceCallback {
}
