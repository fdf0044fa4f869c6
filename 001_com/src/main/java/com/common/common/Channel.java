/*
 * Names the known distribution channels as constants whose identity is the channel string.
 */
package com.common.common;

/**
 * 渠道.
 * Like AppType, equals also accepts the channel String (Channel.GOOGLE.equals(umengChannel)).
 */
public class Channel {
    public static final Channel GOOGLE = new Channel("google");
    public static final Channel SAMSUNG = new Channel("samsung");
    public static final Channel AMAZON = new Channel("amazon");
    public static final Channel HUAWEI = new Channel("huawei");
    public static final Channel HUAWEI_FOREIGN = new Channel("huawei_foreign");
    public static final Channel MIGUKY = new Channel("miguky");

    /**
     * Used alone by equals, hashCode and toString, so two Channel objects with the same string
     * behave as one key in maps and sets.
     */
    private final String channel;

    /**
     * Package-private, so new channels can only be created inside com.common.common.
     */
    Channel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof Channel) {
            return channel.equals(((Channel) o).channel);
        }
        // Matching a String is exact and case-sensitive, so "Google" does not equal GOOGLE;
        // String.equals(Channel) is always false, so call it on the constant.
        if (o instanceof String) {
            return channel.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return channel.hashCode();
    }

    @Override
    public String toString() {
        return channel;
    }
}
