/*
 * Welcome screen built on WelcomeAct that leaves the parent's control and app-task setup empty and
 * swallows the back key. luncherException uses the activities tracked by ActivityLifecycleUtils
 * and the game activity from AgentActRouter's template. It decides whether launch goes on normally
 * (true) or is cut short (false) because the game activity already exists. When cut short, it
 * calls initSuccess or finishes, and reports an event.
 */
package com.common.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.common.common.BaseActHelper;
import com.common.common.UserApp;
import com.common.common.act.WelcomeAct;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class WelcomeGameActivity extends WelcomeAct {
    private boolean isAutoTestPointLoaded = false;

    @Override
    protected void initControls() {
    }

    @Override
    public void initAppTask() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true in the plain cases and when the second tracked activity is null. Returns false
     * once it has itself called initSuccess or finish.
     */
    private boolean luncherException() {
        boolean isTaskRoot = isTaskRoot();
        if (isTaskRoot) {
            return true;
        }
        List<Activity> actList = ActivityLifecycleUtils.getInstance(UserApp.curApp()).getActivitiesList();
        // With one tracked activity or none there is nothing else to go back to. This check also
        // keeps actList.get(1) below in range.
        if (actList.size() <= 1) {
            return true;
        }
        boolean gameActExits = false;
        for (Activity act : actList) {
            // The template is looked up again on each pass, and identity (==) is compared, so only
            // that exact activity object counts.
            if (act != null && AgentActRouter.getInstance().getGameTemplate() != null && act == AgentActRouter.getInstance().getGameTemplate().getAct()) {
                gameActExits = true;
            }
        }

        if (!gameActExits) {
            return true;
        }

        Intent intent = getIntent();
        // A comopen scheme link goes on to initSuccess even though the game activity exists, and
        // it is reported as start_act_scheme.
        if (intent != null && "comopen".equals(intent.getScheme())) {
            initSuccess();
            BaseActHelper.onNewEvent("start_act_scheme");
            return false;
        }
        LogUtils.LogD("WelcomeGameAct", "gameActExits:" + gameActExits + ", taskRoot:" + isTaskRoot);
        // Index 1 is the second tracked activity. For example, in a two-entry list whose second
        // entry is the game activity, initSuccess runs; any other activity there makes this screen
        // finish.
        Activity lastAct = actList.get(1);
        if (lastAct != null) {
            String lastActClassName = lastAct.getClass().getName();
            LogUtils.LogD("WelcomeGameAct", "lastActClassName:" + lastActClassName);
            if (AgentActRouter.getInstance().getGameTemplate() != null && lastAct == AgentActRouter.getInstance().getGameTemplate().getAct()) {
                initSuccess();
            } else {
                this.finish();
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("last_act_name", lastActClassName);
            BaseActHelper.onNewEvent("start_act_exception", params);
            return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // the back key is swallowed on the welcome screen
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
