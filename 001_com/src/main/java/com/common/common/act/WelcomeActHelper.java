/*
 * Times the splash with a Timer whose task posts message 0 to a main-looper handler every 200 ms,
 * so ticks run on the main thread. Each tick taken while activityRunning is true adds 200 ms to
 * realCostTime. Once realCostTime reaches showMaxTime, the tick sets the view's state to FAIL and
 * tries to finish. notifyTaskFinish completes at most once, only while running and after
 * minTimeArrived: it calls onSuccess or onFail according to the view's ready state, clears the
 * listener and the factory's saved info, then stops the timer. A splash ad success can raise
 * showMaxTime, and detach saves unfinished progress to the factory.
 */
package com.common.common.act;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.route.WelcomeActRoute;

import java.util.Timer;
import java.util.TimerTask;

/**
 * WelcomeAct辅助类
 */

public class WelcomeActHelper {

    protected WelcomeActView welcomeActView;
    //开屏页展示最小时间，默认为0s
    protected long showMinTime = 0;
    //开屏页展示最大时间，默认为8s
    protected long showMaxTime = 8000;
    //开屏广告成功后额外延长的展示时间
    private long extraShowTime = 2000;
    // 实际消耗的时间
    protected long realCostTime;
    // 是否开始倒计时
    protected boolean countDownStarted;
    //初始化任务通知完成
    protected boolean initTaskNotified;
    protected boolean minTimeArrived;
    protected WelcomeActRoute.WelcomeActCompleteInterface completeListener;

    // 任务是否完成
    protected boolean splashTaskFinished;
    /**
     * handlePause and handleResume toggle this; while it is false, ticks add no time and
     * notifyTaskFinish returns early.
     */
    protected boolean activityRunning = true;

    //定时器消息handler
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 0 is a timer tick; message 1 calls onSplashTimeout, which does nothing in
            // this class.
            switch (msg.what) {
                case 0:
                    if (null != welcomeActView) {
                        onTimerTick();
                    } else {
                        UserApp.LogD("COM-WelcomeActHelper", "handle timer period message ，but iWelcomeView is null ");
                    }

                    break;
                case 1:
                    onSplashTimeout();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * destroyTimer sets this to null, and startTimer creates a new one when it is null.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;

    /**
     * 销毁定时器
     */
    private void destroyTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        // Dropping queued messages stops ticks already posted by the timer thread from running
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        UserApp.LogD("COM-WelcomeActHelper", "销毁定时器");
    }

    /**
     * 启动定时器
     */
    protected void startTimer() {
        timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick comes after 200 ms and then every 200 ms, so realCostTime counts active
        // time in 200 ms steps.
        timer.schedule(timerTask, 200, 200);
        countDownStarted = true;
    }

    protected void onTimerTick() {
        UserApp.LogD("COM-WelcomeActHelper", "定时器打印 realCostTime：" + realCostTime + ",mActivityRunning: " + activityRunning + ",showMaxTime: " + showMaxTime + ",showMinTime: " + showMinTime + ",readyState: " + welcomeActView.getWelcomeActInitReadyState());
        if (activityRunning) {
            // With the default showMaxTime of 8000, the 40th counted tick brings realCostTime to
            // 8000 and triggers the timeout.
            realCostTime += 200;
            checkTaskTimeout();
        }
    }

    protected void onSplashTimeout() {

    }

    //绑定view
    public void attach(WelcomeActView welcomeActView) {
        this.welcomeActView = welcomeActView;
    }

    //和view解捆绑时，保存当前信息
    public void detach() {
        // Progress is saved only while the task is unfinished and a listener remains, so a later
        // helper can pick up the same callback and elapsed time.
        if (!splashTaskFinished && completeListener != null) {
            WelcomeActHelperFactory.saveWelcomeActHelperInfo(this, welcomeActView.getWelcomeActInitReadyState());
        }
        destroyTimer();
        this.welcomeActView = null;
    }

    public void handlePause() {
        UserApp.LogD("COM-WelcomeActHelper", "暂停计时器");
        this.activityRunning = false;

    }

    public void handleResume() {
        UserApp.LogD("COM-WelcomeActHelper", "启动计时器");
        this.activityRunning = true;
    }

    public void notifySplashAdSuccess(long costTime) {
        // showMaxTime only grows. With realCostTime 1000 and costTime 3000, the sum with the 2000
        // extra is 6000, so 8000 is kept; with realCostTime 5000 the sum is 10000, which becomes
        // the new max.
        if (realCostTime + costTime + extraShowTime > showMaxTime) {
            showMaxTime = realCostTime + costTime + extraShowTime;
        }
        UserApp.LogD("COM-WelcomeActHelper", "notifySplashAdSuccess showMaxTime:" + showMaxTime);
    }

    public void notifyTaskFinish() {
        UserApp.LogD("COM-WelcomeActHelper", "notifyTaskFinish() " +
                "-arriveShowMinTime:" + minTimeArrived + ",isSplashTaskFinish:" + splashTaskFinished + ",mActivityRunning:" + activityRunning);
        // A call made while paused, after completion, or before minTimeArrived has no effect; a
        // later resume or timeout tick has to call again.
        if (!activityRunning) {
            return;
        }
        if (splashTaskFinished) {
            return;
        }
        if (!minTimeArrived) {
            return;
        }
        splashTaskFinished = true;

        if (null != completeListener) {
            // On timeout, checkTaskTimeout has just set FAIL, so this branch calls onFail.
            if (welcomeActView.getWelcomeActInitReadyState() == WelcomeAct.WELCOME_ACT_INIT_READY_STATE) {
                completeListener.onSuccess();
            } else {
                completeListener.onFail();
            }
            // Clearing the listener and the saved info makes the callback fire once and leaves no
            // snapshot to restore.
            completeListener = null;
            WelcomeActHelperFactory.clearWelcomeActHelperInfo();
        }

        destroyTimer();
    }

    public void setListener(WelcomeActRoute.WelcomeActCompleteInterface listener) {
        completeListener = listener;
    }

    public void startCountDown() {
        UserApp.LogD("COM-WelcomeActHelper", "startCountDown 调用mActivityRunning: " + activityRunning);
        startTimer();
        // The timer starts before the splash ad request, and the helper passes itself to
        // requestSplash.
        AdsManagerHelper.getInstance().requestSplash(welcomeActView.getContext(), this);
    }

    protected void checkTaskTimeout() {
        UserApp.LogD("COM-WelcomeActHelper", "checkTaskTimeout ");
        if (realCostTime >= showMaxTime) {
            welcomeActView.updateInitReadyState(WelcomeAct.WELCOME_ACT_INIT_FAIL_STATE);
            notifyTaskFinish();
        }
    }
}
