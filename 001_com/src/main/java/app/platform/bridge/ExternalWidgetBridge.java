/*
 * Lists this package's installed widget providers and broadcasts an update to every provider that
 * has widgets placed, after the game stores widget info in private preferences. isShowExternWidget
 * and isSupportQuickAdd let the game decide whether to offer a widget at all.
 */
package app.platform.bridge;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

/**
 * 桌面小组件：游戏写入小组件信息（SharedPreferences "extern_widget" 的 "info"），并通知本应用的小组件刷新。
 */
public class ExternalWidgetBridge {
    public static final String PREFS = "extern_widget";
    public static final String KEY_INFO = "info";

    /**
     * On Android O and later the system filters by package. On earlier versions the full provider
     * list is filtered here by each provider component's package.
     */
    private static List<AppWidgetProviderInfo> providers(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return manager.getInstalledProvidersForPackage(context.getPackageName(), null);
        }
        List<AppWidgetProviderInfo> all = manager.getInstalledProviders();
        // removeIf changes the returned list, which is used only in this method.
        all.removeIf(info -> !context.getPackageName().equals(info.provider.getPackageName()));
        return all;
    }

    public static boolean isShowExternWidget(Context context) {
        // True when this app declares at least one widget provider, whether or not any widget is
        // placed.
        return AppWidgetManager.getInstance(context) != null && !providers(context).isEmpty();
    }

    public static boolean isSupportQuickAdd(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Pinning needs API 26 or later and launcher support, so older devices always get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null && manager.isRequestPinAppWidgetSupported();
    }

    public static void setExternWidgetInfoStatic(Context context, String info) {
        // apply writes to disk asynchronously, but the in-memory value is already updated. Any
        // reader of the same preferences in this process therefore sees the new info during the
        // refresh.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_INFO, info).apply();
        notifyWidget(context);
    }

    public static void notifyWidget(Activity activity) {
        notifyWidget((Context) activity);
    }

    private static void notifyWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) return;
        for (AppWidgetProviderInfo info : providers(context)) {
            int[] ids = manager.getAppWidgetIds(info.provider);
            // Providers with no placed widgets are skipped, so no broadcast is sent with an empty
            // id list.
            if (ids.length == 0) continue;
            // An explicit component ensures that only this app's provider receives the update.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }
}
