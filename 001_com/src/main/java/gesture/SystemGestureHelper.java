/*
 * Turns the system back gesture off or on over a whole view on Android 10 and later. One shared
 * layout listener keeps the excluded rectangle equal to the view's current size for as long as
 * blocking is on.
 */
package gesture;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.common.common.utils.LogUtils;

import java.util.Collections;

/**
 * 系统手势（侧滑返回）屏蔽：在游戏视图的整个区域设置手势排除区域（Android 10 及以上）。
 */
public class SystemGestureHelper {
    private static final String TAG = "SystemGestureHelper";

    // 视图尺寸变化时把排除区域更新为新的整个视图
    private static final View.OnLayoutChangeListener EXCLUDE_ALL = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            excludeWholeView(v);
        }
    };

    public static void handleSystemGestures(Activity activity, View view, boolean isForbidden) {
        LogUtils.LogD(TAG, "handleSystemGestures isForbidden = " + isForbidden);
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // Removing first keeps the shared listener attached at most once, so repeated calls with
        // true do not stack duplicates.
        view.removeOnLayoutChangeListener(EXCLUDE_ALL);
        if (isForbidden) {
            view.addOnLayoutChangeListener(EXCLUDE_ALL);
            excludeWholeView(view);
        } else {
            // Turning blocking off detaches the listener above and sets an empty exclusion list.
            view.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
        }
    }

    private static void excludeWholeView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setSystemGestureExclusionRects(Collections.singletonList(new Rect(0, 0, view.getWidth(), view.getHeight())));
        }
    }
}
