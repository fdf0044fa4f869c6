package com.jh.utils;

/**
 * 平台 id 工具。
 */
public class PlatformUtils {

    /** 大于 10000 的平台 id 是 platId * 100 + n。 */
    public static int getRealPlatId(int platId) {
        return platId > 10000 ? platId / 100 : platId;
    }

    /** 视频推广位（广告位代码以 VIDEO_PROMOTION 开头）。 */
    public static boolean isVideoPromotionPosition(String adzCode) {
        return adzCode != null && adzCode.startsWith("VIDEO_PROMOTION");
    }
}
