/*
 * init takes the host Activity, and onActivityResult and onResume pass lifecycle events on to the
 * implementation. The remaining calls sign in or out, read an int account status and a String of
 * user info, and drive achievements and leaderboards by string id.
 */
package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

// Google Play 游戏服务（登录、成就、排行榜）的路由接口（门面：app.platform.bridge.GoogleGameFacade）。
public interface GoogleGameServiceProvider {

    int getAccountStatus();

    boolean getShowAchievementsEntrance();

    String getUserInfo();

    void init(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void showAchievements();

    void showLeaderboards(String leaderboardId, int leaderboardType);

    void signIn();

    void signOut();

    void unlockAchievements(int achievementType, String achievementId, int increment);

    void updateScore(String leaderboardId, int score);
}
