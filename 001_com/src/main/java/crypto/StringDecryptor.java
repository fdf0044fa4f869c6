/*
 * decrypt ignores both arguments and always returns an empty string, even when given null input.
 */
package crypto;

/**
 * 隐藏字符串的解码入口：调用处以 decrypt(密文, 密钥) 取出常量、键名和日志文字。
 * 这些字符串是有意隐藏的，这里不做还原：decrypt 不解码任何内容，总是返回 ""。
 * 其余包名下的同名类（app.crypto、security、codec、cipher、com.common.pay 等）都是本类的别名。
 */
public class StringDecryptor {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
