// Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity (engine not on Maven; scenes are not written).
// In this app the engine activity is a template: it extends com.common.game.MainGameAct (the router casts GameAct to
// PreInitActivity, the bridges to MainGameAct) and has a public no-arg constructor. onCreate does what the engine
// does after the SDK's own creation: a FrameLayout holding one GL view as the content view, the welcome image, then
// initCommonView(). The GL view has no renderer: queueEvent runs its work on the main thread, which stands in for
// the GL thread. commonCallbackByMap/ByList take the engine's side of the bridge: they print what the game would
// receive, keep it in RECEIVED (for the start command and tests) and answer "" (no scene script answers).
// onExitGame ends the game as the engine's Director::end does: on the next frame of the GL thread the activity
// finishes and the process is killed (Cocos2dxHelper.terminateProcess).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.game.MainGameAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Cocos2dxActivity extends MainGameAct {

    /** What reached the game, one line a call: "<method> <message> <data>". */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public Cocos2dxActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(getAct());
        mGLSurfaceView = new Cocos2dxGLSurfaceView(getAct());
        mFrameLayout.addView(mGLSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
        addWelcomeImageView();
        initCommonView();
    }

    @Override
    public void onExitGame() {
        mGLSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                System.out.println("[game] end: activity finished, process killed");
                getAct().finish();
                Process.killProcess(Process.myPid());
            }
        });
    }

    @Override
    public GLSurfaceView getGameGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    public String commonCallbackByMap(String message, HashMap<String, Object> data) {
        return receive("commonCallbackByMap", message, data);
    }

    @Override
    public String commonCallbackByList(String message, List<Map<String, String>> data) {
        return receive("commonCallbackByList", message, data);
    }

    private static String receive(String method, String message, Object data) {
        String line = method + " " + message + " " + data;
        RECEIVED.add(line);
        System.out.println("[game] " + line);
        return "";
    }

    /**
     * The engine's GL view without a renderer: queued events run on the main thread.
     */
    public static class Cocos2dxGLSurfaceView extends GLSurfaceView {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public Cocos2dxGLSurfaceView(Context context) {
            super(context);
        }

        @Override
        public void queueEvent(Runnable r) {
            mainHandler.post(r);
        }

        // No GL thread: the surface callbacks and pause/resume have nothing to drive.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void surfaceRedrawNeeded(SurfaceHolder holder) {
        }

        /**
         * Android's GLSurfaceView hands pause, resume and surface events to its GL thread, which
         * exists only after setRenderer, so these overrides leave the inherited versions uncalled.
         */
        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    }
}
