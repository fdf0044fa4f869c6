package util;

/**
 * 字符串倒序：配置里的名字以倒序写出，用时再翻回来。
 */
public class StringReverser {

    public static String reverseOriginString(String origin) {
        if (origin == null) {
            return null;
        }
        return new StringBuilder(origin).reverse().toString();
    }
}
