// Stand-in for the mini-game box SDK's com.common.third.manager.GameBoxManager (not in the repo; GameBoxManagerTemplate
// reaches it by name). launcherMiniGame does what the box does for a game it has: the resources are downloaded, then the
// mini game is launched; an empty id (AdsManagerHelper.showMiniGame names no game) opens the box's own game list;
// a null id is an error. LAUNCHED keeps the ids it was asked for.
package com.common.third.manager;

import android.app.Application;

import com.common.game.GameBoxManagerTemplate;
import com.common.game.MiniGameListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameBoxManager extends GameBoxManagerTemplate {

    public static final List<String> LAUNCHED = Collections.synchronizedList(new ArrayList<String>());

    private static final GameBoxManager INSTANCE = new GameBoxManager();

    public static GameBoxManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void initSDK(Application application) {
    }

    @Override
    public void launcherMiniGame(String appId, MiniGameListener listener) {
        if (appId == null) {
            listener.onError(404, "no such mini game");
            return;
        }
        LAUNCHED.add(appId);
        if (!appId.isEmpty()) {
            listener.onDownloaded("/minigames/" + appId);
        }
        listener.onLaunched();
    }
}
