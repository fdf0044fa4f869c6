/*
 * Builds encrypted and signed request parameters. Both encrypt methods pass plaintext, key and IV
 * to Base64Util.encrypt and then rewrite its output with toUrlSafe. getMD5String produces the
 * sign, and getGeneralDecryptConfig reverses default-IV encryption. Both keys are resolved once at
 * class load and shared by every call.
 */
package com.common.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * 请求参数的加密和签名，格式与服务端约定（AES/CBC/PKCS5Padding，密钥和向量的处理见 Base64Util）：
 * - EasyEncrypt(明文)：用 EASY_KEY 和默认向量 "0000000000000000" 加密，输出 URL 安全的 Base64
 *   （'-' '_'，不带 '=' 补位），可以不经转义直接放进 URL 的 ENCODE_DATA 参数。
 *   服务端：Base64Util.decrypt(密文, EASY_KEY, "0000000000000000")。
 * - DynamicEncrypt(明文)：每次随机生成 16 个字母数字作向量，用 DYNAMIC_KEY 加密，
 *   输出 = 向量(16 字符) + URL 安全的 Base64 密文。
 *   服务端：Base64Util.decrypt(s.substring(16), DYNAMIC_KEY, s.substring(0, 16))。
 * - getMD5String(明文)：UTF-8 字节的 MD5，32 位小写十六进制，作 sign。
 * - getGeneralDecryptConfig(密钥, 密文)：解密打包进 assets 的配置（Base64 密文，默认向量）。
 * 两个密钥是隐藏字符串。
 */
public class CryptoUtils2 {

    private static final String TAG = "COM-CryptoUtils2";

    private static final String EASY_KEY = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String DYNAMIC_KEY = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String IV_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Shared generator for DynamicEncrypt's per-call IV characters.
     */
    private static final SecureRandom random = new SecureRandom();

    public static String EasyEncrypt(String data) {
        return toUrlSafe(Base64Util.encrypt(data, EASY_KEY, Base64Util.DEFAULT_IV));
    }

    /**
     * Each of the 16 IV characters is drawn from the 62 in IV_CHARS. If encryption yields null,
     * the method returns null rather than a bare IV.
     */
    public static String DynamicEncrypt(String data) {
        StringBuilder iv = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            iv.append(IV_CHARS.charAt(random.nextInt(IV_CHARS.length())));
        }
        String encrypted = toUrlSafe(Base64Util.encrypt(data, DYNAMIC_KEY, iv.toString()));
        return encrypted == null ? null : iv + encrypted;
    }

    public static String getMD5String(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(32);
            // The & 0xF after the shift discards sign extension. Byte 0xA5 is -91, shifting gives
            // -6 and masking gives 10, so the pair appended is "a5". forDigit always emits
            // lowercase.
            for (byte b : digest) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16));
                builder.append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtils.LogE(TAG, "md5 failed: " + e);
            return "";
        }
    }

    /**
     * 解不出来（没有数据、密钥不对）时返回 ""。
     */
    public static String getGeneralDecryptConfig(String key, String data) {
        if (data == null) {
            return "";
        }
        // Trimming drops whitespace, such as a trailing newline, before Base64 decoding.
        String config = Base64Util.decrypt(data.trim(), key, Base64Util.DEFAULT_IV);
        return config == null ? "" : config;
    }

    /** URL-safe Base64 ('-' and '_') without '=' padding; null stays null. */
    public static String toUrlSafe(String base64) {
        if (base64 == null) {
            return null;
        }
        // For example, "ab+/cd==" becomes "ab-_cd". The loop strips only trailing '=', so an
        // all-'=' input shrinks to "".
        String safe = base64.replace('+', '-').replace('/', '_');
        int end = safe.length();
        while (end > 0 && safe.charAt(end - 1) == '=') {
            end--;
        }
        return safe.substring(0, end);
    }
}
