/*
 * Passes both byte arrays unchanged to crypto.StringDecryptor.decrypt and returns its result as
 * is.
 */
package com.common.common.utils;

/**
 * ChannelUtil 使用的隐藏字符串解码入口（StringCrypt.StringDecryptor.decrypt(密文, 密钥)）。
 * 只是 crypto.StringDecryptor 的别名：不解码任何内容。
 */
public class StringCrypt {

    public static class StringDecryptor {
        public static String decrypt(byte[] data, byte[] key) {
            return crypto.StringDecryptor.decrypt(data, key);
        }
    }
}
