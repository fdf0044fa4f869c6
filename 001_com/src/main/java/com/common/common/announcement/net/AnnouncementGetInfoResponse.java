/*
 * Read-only model of the announcement reply, nested as response, then data, then announcement
 * info, then image info. No level has setters, so every value comes from whatever deserializes the
 * JSON. Any level can be null when its key is missing, so callers must null-check getData(), then
 * getAnnouncementInfoDTO(), then getAnnouncementImgDTO() in that order. The toString methods nest
 * the child toString output, so logging the top object prints the whole tree.
 */
package com.common.common.announcement.net;

/**
 * 公告接口的应答：{"code":"0000","msg":"","data":{"announcementInfoDTO":{...}}}
 * announcementType 1 文字公告，2 图片公告；announcementFrequencyType 1 每次，2 只一次，3 每天一次
 */
public class AnnouncementGetInfoResponse {

    private String code;
    private String msg;
    /**
     * Stays null when the reply has no data key, so check it before reaching the announcement.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AnnouncementGetInfoResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * Wrapper for the single announcement object inside data.
     */
    public static class Data {
        private AnnouncementInfoDTO announcementInfoDTO;

        public AnnouncementInfoDTO getAnnouncementInfoDTO() {
            return announcementInfoDTO;
        }

        @Override
        public String toString() {
            // String concatenation prints a missing child as "null" instead of throwing.
            return "{announcementInfoDTO=" + announcementInfoDTO + "}";
        }
    }

    public static class AnnouncementInfoDTO {
        private int id;
        private String title;
        private String content;
        private int announcementType;
        private int announcementFrequencyType;
        /**
         * Nothing here compares this with announcementType before returning it, so it may be null
         * for text announcements.
         */
        private AnnouncementImgDTO announcementImgDTO;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getAnnouncementType() {
            return announcementType;
        }

        public int getAnnouncementFrequencyType() {
            return announcementFrequencyType;
        }

        public AnnouncementImgDTO getAnnouncementImgDTO() {
            return announcementImgDTO;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", title=" + title + ", content=" + content + ", announcementType=" + announcementType
                    + ", announcementFrequencyType=" + announcementFrequencyType + ", announcementImgDTO=" + announcementImgDTO + "}";
        }
    }

    /**
     * One picture per screen orientation; choosing between them by the current orientation is up
     * to the caller.
     */
    public static class AnnouncementImgDTO {
        private String verticalScreenPicture;
        private String horizontalScreenPicture;

        public String getVerticalScreenPicture() {
            return verticalScreenPicture;
        }

        public String getHorizontalScreenPicture() {
            return horizontalScreenPicture;
        }

        @Override
        public String toString() {
            return "{verticalScreenPicture=" + verticalScreenPicture + ", horizontalScreenPicture=" + horizontalScreenPicture + "}";
        }
    }
}
