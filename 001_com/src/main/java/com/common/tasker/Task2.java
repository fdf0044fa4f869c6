/*
 * execute() checks getCanRunCondition, calls run(), and then either finishes the task or marks it
 * as waiting for notifyWaitFinish(). The waiting and notified flags are guarded by the task's own
 * monitor, so notifyWaitFinish may arrive before or after run() returns. The finished flag makes
 * sure the listener hears about each task once.
 */
package com.common.tasker;

/**
 * 启动任务的基类：Project 中的每一项都是 Task2。
 * 子类 Task 在主线程执行，BackgroundTask 在后台线程执行。
 * 任务可以给出执行条件（不满足则跳过），也可以在 run() 之后要求等待 notifyWaitFinish() 才算结束。
 */
public abstract class Task2 {

    /**
     * Used in Project's log lines and as the key in its timing record, so it should be unique
     * within a project.
     */
    protected String mName;

    /** 所属工程的回调，任务结束（或被跳过）时通知它。 */
    private OnTaskFinishListener finishListener;

    /** run() 已返回、正在等待 notifyWaitFinish()。 */
    private boolean waiting = false;

    /** notifyWaitFinish() 在 run() 返回之前已被调用。 */
    private boolean notified = false;

    /**
     * Set once in finish(); later finish() calls return at once.
     */
    private boolean finished = false;

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Runs on the thread chosen by runOnMainThread. If it throws, finish() is never reached and
     * the task's successors never start.
     */
    public abstract void run();

    /**
     * 是否在主线程执行。
     */
    protected abstract boolean runOnMainThread();

    /**
     * 执行条件，不满足时任务被跳过（视为完成）。
     */
    protected boolean getCanRunCondition() {
        return true;
    }

    /**
     * 执行条件不满足、任务被跳过时调用。
     */
    protected void notifyNotRunConditionMakeEffect() {
    }

    /**
     * run() 返回后是否等待 notifyWaitFinish() 才结束任务；在 run() 之后读取。
     */
    protected boolean waitForNotifyFinish() {
        return false;
    }

    /**
     * 等待中的任务由此结束，可在任意线程调用。
     */
    protected void notifyWaitFinish() {
        // There are three cases. If the task is already waiting, it finishes here. If this is
        // called during run(), notified is set and execute() finishes the task once run() returns.
        // If it is called again after finishing, the only effect is setting notified.
        boolean finishNow;
        synchronized (this) {
            finishNow = waiting;
            waiting = false;
            // Only records an early notify; once the task has been finished here, notified is left
            // false.
            notified = !finishNow;
        }
        if (finishNow) {
            finish();
        }
    }

    /**
     * Set by ProjectBuilder.add; if it is null, the task can finish without anyone being told.
     */
    void setOnTaskFinishListener(OnTaskFinishListener listener) {
        this.finishListener = listener;
    }

    /**
     * 在任务自己的线程上调用：检查条件、执行、按需等待。
     */
    final void execute() {
        // A skipped task still calls finish(), so its successors are not blocked.
        if (!getCanRunCondition()) {
            notifyNotRunConditionMakeEffect();
            finish();
            return;
        }
        run();
        boolean finishNow;
        synchronized (this) {
            // waitForNotifyFinish is read only after run(), so run() can still decide whether to
            // wait, as AgeShowTask does through canDelayTask. If it returns false the task
            // finishes now; if it returns true and the notify already came, it also finishes now;
            // otherwise it waits.
            finishNow = !waitForNotifyFinish() || notified;
            waiting = !finishNow;
        }
        if (finishNow) {
            finish();
        }
    }

    /**
     * The guard and the set happen together under the lock, so a notify racing with execute()
     * still reports the task only once.
     */
    private void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        // Called outside the task's lock, because Project then takes its own lock and may dispatch
        // further tasks.
        if (finishListener != null) {
            finishListener.onTaskFinish(this);
        }
    }

    interface OnTaskFinishListener {
        void onTaskFinish(Task2 task);
    }
}
