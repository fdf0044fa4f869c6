package com.common.route.ranklist;

import com.common.route.ServiceCallback;

// 排行榜请求的结果：成功时为服务端数据，失败时为错误码和信息。
public interface IRanklistCallback extends ServiceCallback {
}
