/*
 * Eager singleton that only forwards the game activity to AgentActRouter's registerGameAct. It
 * keeps no state of its own, so the registration lives in the router.
 */
package com.common.common.act.v2;

import app.activity.ActivityAccess;

/**
 * 游戏页面的登记入口（MainGameAct.initFeature 调用）：转给 AgentActRouter，
 * 之后 AgentActRouter.getInstance().getGameTemplate() 就是游戏页面。
 */
public class GameActManager {

    private static final GameActManager instance = new GameActManager();

    public static GameActManager getInstance() {
        return instance;
    }

    public void registerGameAct(ActivityAccess gameAct) {
        AgentActRouter.getInstance().registerGameAct(gameAct);
    }
}
