// Stand-in for the in-house fork of com.github.anrwatchdog:anrwatchdog (the served 1.4.0 has another API:
// a one-argument constructor and onAppNotResponding(ANRError)). This fork takes a check interval and a
// threshold in ms and calls a no-argument listener. It really watches the main thread: every interval it
// posts a tick to the main looper; when the tick has stayed unanswered for the threshold, the listener is
// called once on this thread, and again only after the main thread has answered in between.
package com.github.anrwatchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

public class ANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding();
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final int interval;
    private final int threshold;

    private ANRListener anrListener;
    private boolean ignoreDebugger = false;

    /** ms the current tick has waited for the main thread; 0 once the main thread answered */
    private volatile long tick = 0;
    private volatile boolean reported = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick = 0;
            reported = false;
        }
    };

    public ANRWatchDog(int interval, int threshold) {
        this.interval = interval;
        this.threshold = threshold;
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.anrListener = listener;
        return this;
    }

    /**
     * true: report even while a debugger is attached.
     */
    public ANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    @Override
    public void run() {
        setName("|ANR-WatchDog|");
        while (!isInterrupted()) {
            boolean needPost = tick == 0;
            tick += interval;
            if (needPost) {
                uiHandler.post(ticker);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            if (tick >= threshold && !reported) {
                if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    reported = true;
                    continue;
                }
                reported = true;
                if (anrListener != null) {
                    anrListener.onAppNotResponding();
                }
            }
        }
    }
}
