/*
 * Process-wide holder of one lazily created java.util.Random; getInstance uses double-checked
 * locking on a volatile field.
 */
package com.common.common.utils;

import java.util.Random;

/**
 * 随机数工具类
 */
public class RandomUtils {

    private static volatile RandomUtils instance;

    public static RandomUtils getInstance() {
        if (null == instance) {
            synchronized (RandomUtils.class) {
                if (null == instance) {
                    instance = new RandomUtils();
                }
            }
        }
        return instance;
    }

    private RandomUtils() {
    }

    private Random random;

    /**
     * Creates the generator on first use; the result spans every int value, negatives included.
     */
    public int nextInt() {
        if (null == random) {
            random = new Random();
        }
        return random.nextInt();
    }
}
