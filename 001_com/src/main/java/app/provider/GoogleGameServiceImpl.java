/*
 * Connects the GoogleGameServiceProvider calls to PlayGamesService and keeps a local signed-in
 * flag. init must run first so that signIn has an Activity to pass on. The sign-in callback sets
 * accountStatus. Every achievement, leaderboard and score call checks that flag and does nothing,
 * without any error, unless it is 1. signOut clears the flag at once and does not wait for any
 * result.
 */
package app.provider;

import android.app.Activity;
import android.content.Intent;

import com.common.common.utils.LogUtils;
import com.common.route.other.GoogleGameServiceProvider;

import org.json.JSONObject;

import playgames.PlayGamesService;

/**
 * Google Play 游戏服务：登录、成就、排行榜（门面：app.platform.bridge.GoogleGameFacade）
 */
public class GoogleGameServiceImpl implements GoogleGameServiceProvider {

    private static final String TAG = "COM-GoogleGameService";

    /** 账号状态：0 未登录，1 已登录 */
    private int accountStatus = 0;

    private Activity activity;

    @Override
    public void init(Activity activity) {
        LogUtils.LogD(TAG, "init");
        this.activity = activity;
    }

    @Override
    public void signIn() {
        LogUtils.LogD(TAG, "signIn");
        PlayGamesService.signIn(activity, new PlayGamesService.SignInCallback() {
            @Override
            public void onResult(PlayGamesService.Player player, String error) {
                // Any non-null player counts as signed in. A null player with an error sets the
                // flag back to 0, so a failed retry also signs the user out locally.
                accountStatus = player != null ? 1 : 0;
                LogUtils.LogD(TAG, "signIn result:" + (player != null ? player.playerId : error));
            }
        });
    }

    @Override
    public void signOut() {
        LogUtils.LogD(TAG, "signOut");
        PlayGamesService.signOut();
        accountStatus = 0;
    }

    @Override
    public int getAccountStatus() {
        return accountStatus;
    }

    @Override
    public String getUserInfo() {
        PlayGamesService.Player player = PlayGamesService.currentPlayer();
        // The local flag and the SDK's current player must both be present. Otherwise the caller
        // gets an empty string, never null.
        if (accountStatus != 1 || player == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("playerId", player.playerId);
            json.put("displayName", player.displayName);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public boolean getShowAchievementsEntrance() {
        return accountStatus == 1;
    }

    @Override
    public void showAchievements() {
        if (accountStatus == 1) {
            PlayGamesService.show("achievements");
        }
    }

    @Override
    public void showLeaderboards(String leaderboardId, int leaderboardType) {
        if (accountStatus == 1) {
            // The target is packed into one string: id "lb1" with type 2 becomes
            // "leaderboard:lb1:2".
            PlayGamesService.show("leaderboard:" + leaderboardId + ":" + leaderboardType);
        }
    }

    /**
     * achievementType 0 直接解锁，其他为增加 increment 步
     */
    @Override
    public void unlockAchievements(int achievementType, String achievementId, int increment) {
        if (accountStatus == 1) {
            // Type 0 sends an increment of 0 whatever increment was given. Any other type passes
            // increment on unchanged.
            PlayGamesService.unlockAchievement(achievementId, achievementType == 0 ? 0 : increment);
        }
    }

    @Override
    public void updateScore(String leaderboardId, int score) {
        if (accountStatus == 1) {
            PlayGamesService.submitScore(leaderboardId, score);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LogD(TAG, "onActivityResult requestCode:" + requestCode);
    }

    @Override
    public void onResume() {
    }
}
