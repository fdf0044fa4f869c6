/*
 * Lays an empty full-screen RelativeLayout over an Activity's content that swallows every touch
 * for five seconds, then turns into a pass-through layer that calls the listener on each touch
 * while it is attached. addFullScreenView stores the listener and builds the overlay on the main
 * thread, posting there when called from another thread, and removeFullScreenView detaches the
 * overlay on the UI thread. The overlay and the pending 5000 ms arming task are shared state:
 * adding first removes any earlier overlay, and removing cancels the task. The context must be an
 * Activity, since the add and remove paths cast it.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FullScreenViewHelper {

    public interface OnTouchCloseAdListener {
        void onTouchCloseAd();
    }
    private static final String TAG = "FullScreenViewUtil  ";
    private final Context mContext;
    /**
     * volatile because it is written on the calling thread and read on the main thread inside the
     * touch callback.
     */
    private volatile OnTouchCloseAdListener onTouchCloseAdListener = null;
    private RelativeLayout fullScreenView;
    private final Handler mHandler;

    public FullScreenViewHelper(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    // Once armed, a touch on the overlay notifies the listener and lets the event pass through
    private Runnable fullViewTask = new Runnable() {
        @Override
        public void run() {
            if (fullScreenView != null) {
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (fullScreenView != null && fullScreenView.getParent() != null) {
                            onTouchCloseAdListener.onTouchCloseAd();
                        }
                        return false;
                    }
                });
            }
        }
    };
    private void log(String msg) {
    }
    public void addFullScreenView(OnTouchCloseAdListener mOnTouchCloseAdListener) {
        onTouchCloseAdListener = mOnTouchCloseAdListener;
        if(Looper.myLooper() == Looper.getMainLooper()) {
            addView();
        }else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    addView();
                }
            });
        }
    }
    public void removeFullScreenView() {
        // Does nothing while the Activity is finishing, leaving any overlay and its pending task
        // in place.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeView();
                }
            });
        }
    }
    private void addView() {
        if(mContext != null && !((Activity)mContext).isFinishing()) {
            // Clears any earlier overlay and its pending task, so repeated calls never stack
            // layers.
            removeView();
            fullScreenView = new RelativeLayout(mContext);
            // Swallow all touches until fullViewTask runs
            fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            ((Activity)mContext).addContentView(fullScreenView,new ViewGroup.LayoutParams(-1,-1));
            // After 5000 ms, fullViewTask replaces the swallowing listener with the one that
            // notifies and passes touches on.
            mHandler.postDelayed(fullViewTask,5000);
        }
    }
    private void removeView() {
        // Does nothing for an overlay that was never attached or is already detached.
        if (fullScreenView != null && fullScreenView.getParent() != null && fullScreenView.getParent() instanceof ViewGroup) {
            // Cancelled before detaching so the task cannot arm a listener on an overlay that is
            // being removed.
            mHandler.removeCallbacks(fullViewTask);
            try {
                ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
                fullScreenView = null;
            } catch (Exception e) {
                // If detaching throws, the overlay stays on screen and the field keeps it, but it
                // now lets touches through and stops calling the listener.
                if(fullScreenView != null) {
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                }
            }
        }
    }

}
