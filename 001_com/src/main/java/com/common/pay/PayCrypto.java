/*
 * Single nested subclass exposing crypto.StringDecryptor's behaviour unchanged under PayCrypto.
 */
package com.common.pay;

// 支付模块的隐藏字符串解码入口，即 crypto.StringDecryptor 的别名（不还原，decrypt 返回 ""）。
public class PayCrypto {

    public static class StringDecryptor extends crypto.StringDecryptor {
    }
}
