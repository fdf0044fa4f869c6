/*
 * Forwards both gift calls to whichever GivenGiftProvider the registry holds at call time.
 */
package app.platform.bridge;

import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;

import d4.ProviderRegistry;

/**
 * 赠送礼物的静态入口：每次调用时从 ProviderRegistry 取 GivenGiftProvider（app.provider.GivenGiftRepository）。
 * 没有登记实现时什么也不做。
 */
public class GiftQueryApi {

    /**
     * With no provider registered, the callback is never called, so a caller waiting on it gets no
     * answer.
     */
    public static void getQryGivenGift(GetGivenGiftCallback callback) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getSingleProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.getQryGivenGift(callback);
        }
    }

    /**
     * orderNo is passed on exactly as given.
     */
    public static void upSendGivenGiftResult(String orderNo) {
        GivenGiftProvider provider = ProviderRegistry.getInstance().getSingleProvider(GivenGiftProvider.class);
        if (provider != null) {
            provider.upSendGivenGiftResult(orderNo);
        }
    }
}
