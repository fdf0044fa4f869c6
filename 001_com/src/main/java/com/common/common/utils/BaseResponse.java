/*
 * Holds ResponseBody2, a plain ApiResponse subtype used wherever a server reply is read.
 */
package com.common.common.utils;

import app.response.ApiResponse;

/**
 * 服务端应答的外壳。ResponseBody2 只带 code / msg（Gson 反序列化），即 app.response.ApiResponse。
 */
public class BaseResponse {

    public static class ResponseBody2 extends ApiResponse {
    }
}
