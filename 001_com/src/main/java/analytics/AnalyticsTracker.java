/*
 * Builds every provider in a fixed list by reflection and registers it under each interface it
 * implements from the route package, so the facades can later fetch it from ProviderRegistry by
 * interface. initProvider works through the whole list only once per process. The synchronized
 * method and the inited flag turn repeat or concurrent calls into no-ops. If a provider cannot be
 * built, it is logged and skipped, and the other providers in the list still register.
 */
package analytics;

import com.common.common.utils.LogUtils;

import app.provider.ProviderRegistry;

/**
 * 进程启动最早一步（Application.attachBaseContext 之前）登记各模块的路由实现：
 * 每个实现类按类名加载，以它实现的 com.common.route.* 接口登记到 ProviderRegistry，
 * 门面类（StatisticHelper、FirebaseHelper、PhotoPickHelper…）之后按接口取用。
 * 某个模块没有打进包时，它的类加载失败，只跳过这一项。
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    /**
     * An interface counts as a route only when its fully qualified name starts with this prefix.
     * Any other interface a provider implements is ignored.
     */
    private static final String ROUTE_PACKAGE = "com.common.route.";

    /**
     * Registration follows this order. A class that implements two route interfaces is registered
     * under both. A class that is not in the build fails at Class.forName.
     */
    private static final String[] PROVIDERS = {
            "com.common.tasks.manager.TaskProviderImpl",
            "app.provider.AnnouncementManager",
            "app.provider.AppsFlyerProviderImpl",
            "app.provider.BuglyProviderImpl",
            "app.provider.DeviceInfoImpl",
            "app.provider.FeedNativeProviderImpl",
            "app.provider.FcmMessageHandler",
            "app.provider.FirebaseProviderImpl",
            "app.provider.GaidProviderImp",
            "app.provider.GivenGiftRepository",
            "app.provider.LogRecordImpl",
            "app.provider.LogcatProviderImpl",
            "app.provider.OneSignalInitializer",
            "app.provider.PhotoPickProviderImpl",
            "app.privacy.PrivacyProviderImpl",
            "app.provider.GoogleGameServiceImpl",
            "app.rank.RankListProviderImpl",
            "standin.GravityEngineStandIn",
            "dialog.AgeDialogProvider",
            "dialog.ForceUpgradeProvider"
    };

    private static final AnalyticsTracker instance = new AnalyticsTracker();

    private boolean inited;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public synchronized void initProvider() {
        if (inited) {
            return;
        }
        // The flag is set before the loop runs, so a later call does not retry providers that
        // failed the first time.
        inited = true;
        for (String className : PROVIDERS) {
            try {
                Class<?> clazz = Class.forName(className);
                // The provider needs a no-argument constructor. Any failure while constructing it
                // falls into the Throwable catch below.
                Object provider = clazz.getDeclaredConstructor().newInstance();
                // getInterfaces lists only the interfaces the class declares directly, not the
                // ones inherited from a superclass.
                for (Class<?> route : clazz.getInterfaces()) {
                    if (route.getName().startsWith(ROUTE_PACKAGE)) {
                        register(route, provider);
                    }
                }
            } catch (Throwable e) {
                LogUtils.LogD(TAG, "provider not available: " + className + " " + e);
            }
        }
    }

    /**
     * The cast is unchecked, but it holds because the provider's class implements route directly.
     */
    @SuppressWarnings("unchecked")
    private static <T> void register(Class<T> route, Object provider) {
        ProviderRegistry.getInstance().registerProvider(route, (T) provider);
        LogUtils.LogD(TAG, "registered " + route.getSimpleName() + " -> " + provider.getClass().getName());
    }
}
