/*
 * Replaces, by reflection, the static finisher queue held by android.app.QueuedWork with a
 * subclass whose poll() always yields null, choosing the field name and queue type by API level.
 * The swap succeeds at most once per process: the synchronized method and the hooked flag make
 * later calls return at once.
 */
package hook;

import android.os.Build;

import com.common.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * SharedPreferences.apply() 的写盘任务登记在 android.app.QueuedWork 的 finisher 队列里，
 * Activity onPause/onStop 时主线程会逐个等待它们完成，写盘慢时造成 ANR。
 * 这里把队列换成 poll() 总是返回 null 的队列，主线程不再等待（写盘仍在后台线程完成）。
 */
public class QueuedWorkHook {

    private static final String TAG = "COM-QueuedWorkHook";

    /**
     * Set only after a field was actually replaced; if the field held an unexpected type or
     * reflection threw, it stays false and a later call tries again.
     */
    private static boolean hooked = false;

    public static synchronized void tryHookQueuedWorkFinishers() {
        if (hooked) {
            return;
        }
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Field field = queuedWork.getDeclaredField("sFinishers");
                field.setAccessible(true);
                Object finishers = field.get(null);
                if (finishers instanceof LinkedList) {
                    // The replacement is built from the current entries, so finishers that are
                    // already queued are carried over into the new list.
                    field.set(null, new NoWaitLinkedList((LinkedList<Runnable>) finishers));
                    hooked = true;
                }
            } else {
                Field field = queuedWork.getDeclaredField("sPendingWorkFinishers");
                field.setAccessible(true);
                Object finishers = field.get(null);
                if (finishers instanceof ConcurrentLinkedQueue) {
                    field.set(null, new NoWaitQueue((ConcurrentLinkedQueue<Runnable>) finishers));
                    hooked = true;
                }
            }
            LogUtils.LogD(TAG, "hook QueuedWork finishers: " + hooked);
        } catch (Throwable e) {
            LogUtils.LogD(TAG, "hook QueuedWork finishers failed: " + e);
        }
    }

    /**
     * API 26+：QueuedWork.sFinishers（LinkedList）
     */
    private static class NoWaitLinkedList extends LinkedList<Runnable> {

        NoWaitLinkedList(LinkedList<Runnable> origin) {
            super(origin);
        }

        /**
         * Only poll() is overridden; add, remove and iteration keep the parent class behaviour, so
         * entries still accumulate.
         */
        @Override
        public Runnable poll() {
            return null;
        }
    }

    /**
     * API 26 以下：QueuedWork.sPendingWorkFinishers（ConcurrentLinkedQueue）
     */
    private static class NoWaitQueue extends ConcurrentLinkedQueue<Runnable> {

        NoWaitQueue(ConcurrentLinkedQueue<Runnable> origin) {
            super(origin);
        }

        @Override
        public Runnable poll() {
            return null;
        }
    }
}
