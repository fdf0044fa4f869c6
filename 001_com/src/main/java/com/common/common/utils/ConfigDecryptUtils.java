/*
 * Forwards to CryptoUtils2.getMD5String, so null input gives "" and any digest failure logs and
 * gives "".
 */
package com.common.common.utils;

/**
 * 在线配置（OSS 文件名）用的 MD5，与 CryptoUtils2.getMD5String 相同。
 */
public class ConfigDecryptUtils {

    public static String getMD5String(String str) {
        return CryptoUtils2.getMD5String(str);
    }
}
