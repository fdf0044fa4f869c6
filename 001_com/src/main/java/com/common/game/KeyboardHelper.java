/*
 * Detects soft keyboard and navigation bar changes in an Activity by watching how the bottom of
 * the window's visible frame moves between layout passes. It reports the combined heights to a
 * KeyboardStatusListener. onCreate attaches the layout listener and onDestroy removes it, and the
 * fields carry state from one layout pass to the next.
 */
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.common.common.UserApp;
import com.common.common.utils.AppUtils;

public class KeyboardHelper {

    private Activity activity;
    /**
     * -1 means no layout pass has been seen yet; the first pass only records a baseline and
     * reports nothing.
     */
    private int lastBottom = -1;
    private int keyboardHeight = 0;
    private int navigationBarHeight = 0;
    /**
     * 0 nothing reported, 1 keyboard reported without a navigation bar height, 2 keyboard reported
     * with that height included.
     */
    private int mKeyBoardHeightNotifyStatus = 0;
    private KeyboardStatusListener keyboardListener;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        // ADJUST_RESIZE makes the visible frame shrink when the keyboard shows; without it the
        // bottom might not move and no change would be detected.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            View decorView = activity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(r);
            //r.bottom 是可视化区域底部，如果键盘是收起的，bottom等于屏幕高度（真实高度）
            int bottom = r.bottom;

            if (lastBottom != -1 && lastBottom != bottom) { //键盘状态有改变
                if (bottom < lastBottom) {
                    //键盘弹起状态
                    int cHeight = lastBottom - bottom;
                    if (keyboardListener != null) {
                        // Drops of up to a quarter of the screen height count as the navigation
                        // bar, larger ones as the keyboard. On a 2000 px screen, a 120 px drop is
                        // the bar and an 800 px drop is the keyboard. Each drop is measured from
                        // the previous pass, and heights are updated only while a listener is set.
                        if (cHeight <= AppUtils.getScreenHeight(activity) / 4.0f){
                            navigationBarHeight = cHeight;
                            notifyKeyboardChange(1,keyboardHeight,navigationBarHeight);
                        } else{
                            keyboardHeight = cHeight;
                            notifyKeyboardChange(0,keyboardHeight,navigationBarHeight);
                        }
                    }
                } else {
                    //键盘收起状态
                    if (keyboardListener != null) {
                        // Any growth of the frame counts as a close and clears all heights, even
                        // when only the navigation bar went away.
                        keyboardListener.onKeyboardClose(keyboardHeight);
                    }
                    navigationBarHeight = 0;
                    keyboardHeight = 0;
                    mKeyBoardHeightNotifyStatus = 0;
                }
            }

            lastBottom = bottom;
        }
    };


    public void onCreate() {
        // Call once after the content view exists; onDestroy must remove this same listener
        // instance, or the observer keeps a reference to the Activity.
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestroy() {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }


    public void setOnKeyboardStatusChangeListener(KeyboardStatusListener listener) {
        keyboardListener = listener;
    }

    public interface KeyboardStatusListener {
        void onKeyboardPop(int keyboardHeight);

        void onKeyboardClose(int keyboardHeight);
    }


    /**
     * 键盘状态回调，通知键盘弹出的总高度（键盘高度加导航栏高度）
     * @param type 0：键盘高度变化，1：导航栏高度变化
     * @param keyboardHeight 键盘高度
     * @param navigationBarHeight 导航栏高度
     */
    private void notifyKeyboardChange(int type,int keyboardHeight,int navigationBarHeight){
        UserApp.LogD("COM-KeyboardHelper","type:"+type+",KeyboardHeight:"+keyboardHeight+",navigationBarHeight:"+navigationBarHeight+
            ",mKeyBoardHeightNotifyStatus:"+mKeyBoardHeightNotifyStatus);
        if(keyboardListener!=null){
            if(type == 0){
                if(navigationBarHeight==0){
                    mKeyBoardHeightNotifyStatus = 1;
                }else{
                    mKeyBoardHeightNotifyStatus = 2;
                }
                keyboardListener.onKeyboardPop(keyboardHeight+navigationBarHeight);
            }else{
                // A bar change re-notifies only after the keyboard was reported without it, so the
                // bar height is added once. Keyboard 800 gives pop(800) and status 1, then bar 120
                // gives pop(920) and status 2. If the bar comes first, nothing is sent until the
                // keyboard arrives, which then gives pop(920).
                if(mKeyBoardHeightNotifyStatus == 1){
                    mKeyBoardHeightNotifyStatus = 2;
                    keyboardListener.onKeyboardPop(keyboardHeight+navigationBarHeight);
                }
            }
        }
    }
}
