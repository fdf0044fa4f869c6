/*
 * The application class installs multidex while the base context attaches. It then runs SafeDK's
 * pre-create hook before handing off to the common GameApp's onCreate.
 */
package happy.pixel.coloring.art.color.games;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.GameApp {

    public static void callSuperOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run here, before any class in a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // SafeDK hooks run before the base application's onCreate
        Logger.d("SafeDK|SafeDK: App> Lhappy/pixel/coloring/art/color/games/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // The handoff goes through a static helper and a private superOnCreate, so the base
        // onCreate still runs after the hook.
        callSuperOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
