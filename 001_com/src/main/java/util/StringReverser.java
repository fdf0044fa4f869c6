/*
 * reverseOriginString returns its input unchanged, including null.
 */
package util;

/**
 * 配置里的名字以倒序写出（隐藏）：原样返回，不翻回来。
 */
public class StringReverser {

    public static String reverseOriginString(String origin) {
        return origin;
    }
}
