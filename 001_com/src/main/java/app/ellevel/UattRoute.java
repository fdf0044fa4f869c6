/*
 * Static facade that lets code outside the package reach the package-private UattConfigManager
 * singleton.
 */
package app.ellevel;

public class UattRoute {
    /**
     * 获取uatt的配置信息，同步方法
     */
    public static String getUatt() {
        return UattConfigManager.getInstance().getUatt();
    }
    /**
     * 获取uatt的配置信息，异步方法
     */
    public static void registerCallback(UattCallback callback) {
        UattConfigManager.getInstance().registerCallback(callback);
    }
    /**
     * 去申请配置
     */
    public static void requestConfig() {
        // Fetching begins 15 seconds later, so setSupportUatt must be called before then unless
        // the build flag enables it.
        UattConfigManager.getInstance().requestConfig();
    }
    /**
     * 是否同意
     */
    public static void setSupportUatt(boolean granted) {
        UattConfigManager.getInstance().setSupportUatt(granted);
    }
}
