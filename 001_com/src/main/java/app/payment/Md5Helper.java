/*
 * Converts the MD5 digest of a byte array to hex, with two lowercase digits per byte.
 */
package app.payment;

import java.security.MessageDigest;

/**
 * MD5 十六进制摘要（本地订单签名）
 */
public class Md5Helper {

    public static String md5DigestAsHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so the byte -1 becomes "ff"
                // rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives the caller an empty string instead of an exception.
            return "";
        }
    }
}
