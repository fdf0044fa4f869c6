/*
 * Nested subclasses let payment code reach crypto.StringDecryptor through Crypto, adding no
 * behaviour of their own.
 */
package com.common.pay;

// 支付模块的隐藏字符串解码入口，StringDecryptor 与 AesCipher 都是 crypto.StringDecryptor 的别名（不还原，decrypt 返回 ""）。
public class Crypto {

    public static class StringDecryptor extends crypto.StringDecryptor {
    }

    public static class AesCipher extends crypto.StringDecryptor {
    }
}
