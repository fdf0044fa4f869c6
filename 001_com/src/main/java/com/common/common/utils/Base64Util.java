package com.common.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务端约定的加解密：AES/CBC/PKCS5Padding，密文以 Base64 文本传输。
 *
 * 密钥：取 key 的 UTF-8 字节。长度正好是 16、24 或 32 字节时原样使用；其它长度在末尾补 0 字节
 * 到下一个 AES 密钥长度（16/24/32），超过 32 字节的截到 32 字节。空串或 null 得到 16 个 0 字节。
 * 向量：取 iv 的 UTF-8 字节，补 0 或截成 16 字节；iv 为 null 时用调用方约定的 "0000000000000000"。
 * Base64：encrypt 输出标准字母表（带 '=' 补位、不换行）；解码时标准与 URL 安全字母表都接受，
 * 忽略空白和换行，缺少的 '=' 补位会补上。
 * 服务端替身用同一份代码做相反方向的处理。
 */
public class Base64Util {

    private static final String TAG = "COM-Base64Util";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    static final String DEFAULT_IV = "0000000000000000";

    /**
     * Base64 文本解码成字节；null 得到空数组，不是 Base64 的文本抛 IllegalArgumentException。
     */
    public static byte[] base64Decode(String data) {
        if (data == null) {
            return new byte[0];
        }
        StringBuilder builder = new StringBuilder(data.length() + 3);
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c == '-') {
                c = '+';
            } else if (c == '_') {
                c = '/';
            }
            builder.append(c);
        }
        while (builder.length() % 4 != 0) {
            builder.append('=');
        }
        return Base64.getDecoder().decode(builder.toString());
    }

    static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * 解密 Base64 密文，返回明文；失败（密文不对、密钥不对）时返回 null。
     */
    public static String decrypt(String data, String key, String iv) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key), buildIv(iv));
            byte[] plain = cipher.doFinal(base64Decode(data));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    /**
     * 用默认向量加密，返回 Base64 密文；失败时返回 null。
     */
    public static String encrypt(String data, String key) {
        return encrypt(data, key, DEFAULT_IV);
    }

    static String encrypt(String data, String key, String iv) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, buildKey(key), buildIv(iv));
            return base64Encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtils.LogE(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    private static SecretKeySpec buildKey(String key) {
        byte[] raw = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        int size;
        if (raw.length <= 16) {
            size = 16;
        } else if (raw.length <= 24) {
            size = 24;
        } else {
            size = 32;
        }
        return new SecretKeySpec(Arrays.copyOf(raw, size), "AES");
    }

    private static IvParameterSpec buildIv(String iv) {
        String value = iv == null ? DEFAULT_IV : iv;
        return new IvParameterSpec(Arrays.copyOf(value.getBytes(StandardCharsets.UTF_8), 16));
    }
}
