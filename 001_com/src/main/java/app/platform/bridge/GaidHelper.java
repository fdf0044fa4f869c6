/*
 * Looks up the GaidProvider in the registry on every call, so any provider registered before the
 * call is used.
 */
package app.platform.bridge;

import com.common.route.gaid.GaidProvider;

import d4.ProviderRegistry;

/**
 * GAID 的静态入口：每次调用时从 ProviderRegistry 取 GaidProvider（app.provider.GaidProviderImp）。
 */
public class GaidHelper {

    /**
     * 读取并保存 GAID；没有登记实现时什么也不做。
     */
    public static void initGaid() {
        GaidProvider provider = ProviderRegistry.getInstance().getSingleProvider(GaidProvider.class);
        if (provider != null) {
            provider.initGaid();
        }
    }
}
