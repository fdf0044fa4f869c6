package app.adnetwork;

public class Defaults {
    // 广告事件名，按事件类型（服务端 upType - 1）取：0 请求、1 填充、2 展示、3 点击、4 展示超时、5 关闭、6 请求失败、7 展示失败
    public static String[] entries = new String[]{"ad_request", "ad_fill", "ad_show", "ad_click", "ad_show_timeout",
            "ad_close", "ad_request_fail", "ad_show_fail"};
    public static int defaultValue = 4;
    public static String[] eventNames = entries;
    public static int showTimeoutType = defaultValue;
    public static int UPDATE_NEW_EVENT_SHOW_OUT_TIME_ACTION = defaultValue;
}
