package com.common.common.utils;

/**
 * 与 AppUtils 同一角色 (旧名): getAppKey / getRandom 继承自 AppUtils.
 */
public class AppKeyUtils extends AppUtils {
}
