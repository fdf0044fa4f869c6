/*
 * Runs a sync task repeatedly on a dedicated HandlerThread using three message types: 1 runs the
 * task, 2 counts a retry and runs again, and 3 reports success. A successful result schedules the
 * next run 30 minutes later. An unsuccessful result, or an InterruptedException, TimeoutException
 * or ExecutionException, schedules a retry after 5 seconds. Any other exception stops the
 * scheduler until start is called again.
 */
package app.onlineconfig;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

class TaskScheduler {

        public interface TaskListener {
            void onTaskStarted();
            void onTaskFailed(int faileCount);
            void onTaskSuccess(SyncResult result);
            void onTaskAborted();
        }

        public interface TaskBody {
            SyncResult run() throws Exception;
        }

        /**
         * Created and started in the constructor, and its looper backs the handler, so all
         * messages are handled on this thread.
         */
        private final HandlerThread thread;

        private final TaskBody task;
        private Handler handler;

        /**
         * Counts consecutive failures since the last start or success. Reaching 10 triggers
         * onTaskAborted instead of another retry.
         */
        private int retryCount = 0;

        private TaskListener listener;

        /**
         * Every message is ignored while running is false. requestInFlight is true only while
         * task.run() is executing.
         */
        private boolean running = false;
        private boolean requestInFlight = false;

        public TaskScheduler(TaskBody task) {
            this.task = task;
            this.thread = new HandlerThread("OCTaskScheduler");
            this.thread.start();
            this.handler = new SchedulerHandler(this.thread.getLooper());
        }

        public int getRetryCount() {
            return retryCount;
        }

        public boolean isRequestIng() {
            return requestInFlight;
        }

        public boolean isRunning() {
            return running;
        }

        public void setListener(TaskListener listener) {
            this.listener = listener;
        }

        public void start() {
            // A second start while already running is ignored, so only one chain of messages
            // exists at a time.
            if (running) {
                return;
            }
            running = true;
            retryCount = 0;
            if (this.listener != null) this.listener.onTaskStarted();
            // The first run is posted immediately. Later runs come from the handler scheduling
            // itself again.
            this.handler.sendEmptyMessage(1);
        }

        public void stop() {
            running = false;
            // Clears all pending messages. If a run that is already executing posts a new message,
            // the running check drops it.
            handler.removeCallbacksAndMessages(null);
        }

        private class SchedulerHandler extends Handler {

            public SchedulerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message message) {
                if (!running) {
                    return;
                }
                switch (message.what) {
                    case 1:
                        runTask();
                        break;
                    case 2:
                        // Example: the tenth failure makes retryCount 10, so instead of retrying
                        // the handler resets the count and waits 1800000 ms, or 30 minutes,
                        // provided a listener is set.
                        retryCount++;
                        if (retryCount >= 10) {
                            if (listener != null) {
                                listener.onTaskAborted();
                                retryCount = 0;
                                handler.sendEmptyMessageDelayed(1, 1800000);
                            }
                            return;
                        }
                        // Listeners see failure counts 1 through 9. The rerun is immediate because
                        // the 5-second delay has already passed.
                        if (listener != null) listener.onTaskFailed(retryCount);
                        runTask();
                        break;
                    case 3:
                        retryCount = 0;
                        if (listener != null) {
                            SyncResult result = null;
                            // obj is type-checked, so a message without a SyncResult passes null
                            // to the listener.
                            if (message.obj instanceof SyncResult) result = (SyncResult) message.obj;
                            listener.onTaskSuccess(result);
                        }
                        // 1800000 ms is 30 minutes until the next sync.
                        handler.sendEmptyMessageDelayed(1, 1800000);
                        break;
                }
            }

            private void runTask() {
                try {
                    requestInFlight = true;
                    SyncResult result = task.run();
                    // Success posts message 3 immediately. An unsuccessful result posts message 2
                    // after 5000 ms.
                    if (result.success) {
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3;
                        this.sendMessage(msg);
                    } else {
                        this.sendEmptyMessageDelayed(2, 5000);
                    }
                } catch (InterruptedException | TimeoutException | ExecutionException e) {
                    handleRetry(e);
                } catch (Exception e) {
                    ConfigUtils.print("同步程序异常，err:" + e.getMessage());
                    // Any other exception ends scheduling until start is called again.
                    stop();
                } finally {
                    // Reset in finally so the flag is cleared on every path, including the path
                    // through stop.
                    requestInFlight = false;
                }
            }

            private void handleRetry(Exception e) {
                ConfigUtils.print("任务执行异常，准备重试, error:" + e.getMessage());
                this.sendEmptyMessageDelayed(2, 5000);
            }
        }
    }
