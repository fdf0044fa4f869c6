/*
 * A base dialog that resizes its window every time it is shown, because show() calls resizeWindow
 * once the window exists. The width follows the screen orientation and the height wraps the
 * content.
 */
package dialog;

import android.content.Context;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 公告弹窗的基类：宽度随屏幕方向调整（竖屏 85%，横屏 60%），居中
 */
public class AnnouncementDialog extends Dialog {

    public AnnouncementDialog(Context context, int theme) {
        super(context, theme);
    }

    public void resizeWindow(Context context) {
        Window window = getWindow();
        // When getWindow returns null, sizing is skipped and the dialog keeps its default size.
        if (window == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Portrait or square screens (width <= height) get 85%, e.g. a width of 1080 px gives 918
        // px. Landscape gets 60%, e.g. 2340 px gives 1404 px.
        float ratio = dm.widthPixels <= dm.heightPixels ? 0.85f : 0.6f;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * ratio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so each show applies the size again for the current
        // orientation.
        resizeWindow(getContext());
    }
}
