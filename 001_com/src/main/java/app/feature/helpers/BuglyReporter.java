/*
 * Static helper that forwards each crash-reporting call to every BuglyProvider registered in
 * ProviderRegistry. Each method looks up the provider list again on every call. If that list is
 * null or empty, the method returns early, or returns false. Otherwise it passes its arguments
 * unchanged to each provider in list order. No state is kept here, so any call order the providers
 * need, such as initBugly first, is up to the caller.
 */
package app.feature.helpers;

import android.content.Context;

import com.common.route.statistic.bugly.BuglyProvider;

import provider.ProviderRegistry;

import java.util.List;
import java.util.Map;

public class BuglyReporter {

    public static void initBugly(Context context) {
        // The list is fetched on each call rather than cached here, so every call reflects what
        // the registry returns at that moment.
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return;
        }

        // A provider that throws stops the loop, and the providers after it are not called.
        for (BuglyProvider provider : providers) {
            provider.initBugly(context);
        }
    }

    public static boolean isHappenException() {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return false;
        }

        for (BuglyProvider provider : providers) {
            // Returns true at the first provider that reports an exception and skips the rest;
            // returns false only after every provider has answered no.
            if(provider.isHappenException()) return true;
        }
        return false;
    }

    public static void postCatchedException(Throwable t) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return;
        }

        for (BuglyProvider provider : providers) {
            provider.postCatchedException(t);
        }
    }

    public static void reportActiveEvent(String eventName, Map<String,Object> properties) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return;
        }

        for (BuglyProvider provider : providers) {
            provider.reportActiveEvent(eventName,properties);
        }
    }

    /**
     * All five arguments, including the save flag, reach every provider unchanged; this helper
     * does not interpret them.
     */
    public static void reportException(int eventID, String tag, String result ,String extras, boolean save) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return;
        }

        for (BuglyProvider provider : providers) {
            provider.reportException(eventID,tag,result,extras,save);
        }
    }

    public static void setExceptionExtrasFromGameStatic(String key, String value) {
        List<BuglyProvider> providers = ProviderRegistry.getInstance().getMultiplyProviders(BuglyProvider.class);

        if (providers == null || providers.isEmpty()) {
            return;
        }

        for (BuglyProvider provider : providers) {
            provider.setExceptionExtrasFromGameStatic(key,value);
        }
    }

}
