/*
 * Mutable bean for one announcement that has been shown: its id, its frequency type and when it
 * was last shown. It has plain getters and setters and a toString for logging.
 */
package com.common.common.announcement.cache;

/**
 * 已展示公告的本地记录（id、频率类型、最近展示时间），以 JSON 存在 announcement_cache 里
 */
public class AnnouncementCacheBean {

    private int id;
    /**
     * Holds the frequency type code, not announcementType; the codes are listed in the response
     * class comment.
     */
    private int type;
    private long showTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        return "AnnouncementCacheBean{id=" + id + ", type=" + type + ", showTime=" + showTime + "}";
    }
}
