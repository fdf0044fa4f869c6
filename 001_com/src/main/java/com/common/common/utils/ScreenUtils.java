package com.common.common.utils;

/**
 * 与 AppUtils 同一角色 (旧名): dip2px 继承自 AppUtils.
 */
public class ScreenUtils extends AppUtils {
}
