/*
 * Holds the game's extra feedback text in a volatile static and checks whether the feedback
 * activity is present.
 */
package app.platform.bridge;

import android.content.ComponentName;
import android.content.Intent;

import com.common.common.UserAppHelper;

/**
 * 反馈入口：游戏设置的附加信息随反馈一起提交；清单中有反馈页时显示入口。
 */
public class FeedbackBridge {
    private static volatile String sGameInfo = "";

    public static void setGameInfo(String gameInfo) {
        // null is stored as "", so getGameInfo never returns null.
        sGameInfo = gameInfo == null ? "" : gameInfo;
    }

    public static String getGameInfo() {
        return sGameInfo;
    }

    public static boolean isShowFeedback() {
        Intent intent = new Intent().setComponent(new ComponentName(UserAppHelper.curApp(), "com.common.activity.FeedbackActivity"));
        // resolveActivity returns null when the app has no such activity, and that hides the
        // entry.
        return UserAppHelper.curApp().getPackageManager().resolveActivity(intent, 0) != null;
    }
}
