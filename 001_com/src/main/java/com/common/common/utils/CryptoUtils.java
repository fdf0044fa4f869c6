/*
 * Forwards the data and key byte arrays unchanged to crypto.StringDecryptor and returns its string
 * result.
 */
package com.common.common.utils;

/**
 * 本包内隐藏字符串的解码入口（CryptoUtils.Decryptor.decrypt(密文, 密钥)）。
 * 只是 crypto.StringDecryptor 的别名：不解码任何内容，总是返回 crypto.StringDecryptor 的结果。
 */
public class CryptoUtils {

    public static class Decryptor {
        public static String decrypt(byte[] data, byte[] key) {
            return crypto.StringDecryptor.decrypt(data, key);
        }
    }
}
