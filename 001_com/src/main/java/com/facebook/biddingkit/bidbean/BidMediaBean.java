package com.facebook.biddingkit.bidbean;

import java.util.ArrayList;
import java.util.List;

/**
 * S2S 竞价应答里的素材（自有类，放在竞价库的包名下）：类型 1 为 HTML，2 为图片。
 */
public class BidMediaBean {

    public int mediaType;
    public String mediaContent = "";
    public String imgUrl = "";
    public String ctaUrl = "";
    public List<String> impressiontrackers = new ArrayList<>();
    public List<String> clicktrackers = new ArrayList<>();

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public List<String> getImpressiontrackers() {
        return impressiontrackers;
    }

    public List<String> getClicktrackers() {
        return clicktrackers;
    }
}
