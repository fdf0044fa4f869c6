/*
 * Drives per-key queued uploads on one daemon worker thread. upload stores the record, then either
 * sends at once or arms a single timer for that key. send peeks a batch and posts it, and on the
 * response either removes exactly that many head records or counts a failure. Response callbacks
 * hop back onto the worker, so store changes and failCounts updates happen on that thread.
 * flushAll walks every manager ever constructed.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p.Logger2;

/**
 * 批量上报：数据先进 StatisticStore 的队列，攒够 getBulkSize() 条、到了 getSendInterval() 或要求立即发送时，
 * 每包至多 getPkgMaxSize() 条经 getRemoteService() 发到 getServerUrl()。
 * 包体为 {"app_key": key, "data": [...]}；发送失败的包留在队列里，连续失败 getFailRetryCount() 次后等下个周期。
 * 所有发送都在一个单独的线程上排队进行。
 */
class UploadManager {

    private static final String TAG = "NDStatistic.UploadManager";

    /**
     * Used only by getInstance; subclasses built directly, as in NDAnalyticsSDK, are not in it but
     * are in allManagers.
     */
    private static final Map<Context, UploadManager> instances = new HashMap<>();
    private static final List<UploadManager> allManagers = new ArrayList<>();

    private final StatisticStore store;
    private final ScheduledExecutorService worker;
    /**
     * Keys with a pending timer, so each key has at most one scheduled send.
     */
    private final Set<String> scheduledKeys = new HashSet<>();
    /**
     * Keys with a request in flight; it stops a second send of records that are not yet removed,
     * and flushAll waits on it.
     */
    private final Set<String> sendingKeys = new HashSet<>();
    private final Map<String, Integer> failCounts = new HashMap<>();

    UploadManager(Context context) {
        store = StatisticStore.getInstance(context);
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "NDStatistic-Upload");
            // A daemon thread, so a pending timer does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        synchronized (allManagers) {
            allManagers.add(this);
        }
    }

    static UploadManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (instances) {
            UploadManager manager = instances.get(appContext);
            if (manager == null) {
                manager = new UploadManager(appContext);
                instances.put(appContext, manager);
            }
            return manager;
        }
    }

    protected RemoteService getRemoteService() {
        // With no remote service, send only reschedules, so a subclass must override this for
        // anything to upload.
        return null;
    }

    protected int getFailRetryCount() {
        return 3;
    }

    protected boolean canUpload() {
        return true;
    }

    protected void onUploadAccepted() {
    }

    protected int getSendInterval() {
        return 60000;
    }

    protected int getBulkSize() {
        return 20;
    }

    protected int getPkgMaxSize() {
        return 200;
    }

    protected String getServerUrl() {
        return "https://www.test.com/statistics/upload";
    }

    void upload(JSONObject data, final String key, boolean immediately) {
        int count = store.add(key, data);
        // With the default bulk size of 20, the 20th queued record triggers a send at once, and
        // earlier records only arm the interval timer.
        if (immediately || count >= getBulkSize()) {
            worker.execute(() -> send(key));
        } else {
            schedule(key);
        }
    }

    void flush(final String key) {
        worker.execute(() -> send(key));
    }

    /**
     * 进程退出前：在 timeoutMs 内把所有队列发一次。
     */
    static void flushAll(long timeoutMs) {
        List<UploadManager> managers;
        synchronized (allManagers) {
            managers = new ArrayList<>(allManagers);
        }
        for (UploadManager manager : managers) {
            for (final String key : manager.store.keys()) {
                // Queues a send for every stored key, including keys written by other managers
                // that share the same store.
                manager.worker.execute(() -> manager.send(key));
            }
            long deadline = System.currentTimeMillis() + timeoutMs;
            try {
                // The empty task completes only after the sends queued before it on the single
                // thread have run. The loop then waits for in-flight responses until the deadline,
                // and each manager gets its own full timeout.
                manager.worker.submit(() -> { }).get(timeoutMs, TimeUnit.MILLISECONDS);
                synchronized (manager.sendingKeys) {
                    long left;
                    while (!manager.sendingKeys.isEmpty()
                            && (left = deadline - System.currentTimeMillis()) > 0) {
                        manager.sendingKeys.wait(left);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
        }
    }

    private void schedule(final String key) {
        synchronized (scheduledKeys) {
            // add returns false when a timer is already armed, so repeated uploads do not stack
            // timers.
            if (!scheduledKeys.add(key)) {
                return;
            }
        }
        worker.schedule(() -> {
            synchronized (scheduledKeys) {
                // The key is cleared before send so that send can arm a new timer if it postpones.
                scheduledKeys.remove(key);
            }
            send(key);
        }, getSendInterval(), TimeUnit.MILLISECONDS);
    }

    /** Runs on the worker thread. */
    private void send(final String key) {
        synchronized (sendingKeys) {
            if (sendingKeys.contains(key)) {
                return;
            }
        }
        // With 450 queued and a maximum of 200, this sends 200; on success 250 remain, and send
        // runs again for them.
        final List<JSONObject> batch = store.peek(key, getPkgMaxSize());
        if (batch.isEmpty()) {
            return;
        }
        RemoteService remoteService = getRemoteService();
        // A postponed upload keeps its records and is retried after the send interval.
        if (remoteService == null || !canUpload()) {
            Logger2.i(TAG, "Upload of " + key + " postponed (" + batch.size() + " pending).");
            schedule(key);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("app_key", key);
            body.put("data", new JSONArray(batch));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        synchronized (sendingKeys) {
            sendingKeys.add(key);
        }
        Logger2.i(TAG, "Uploading " + batch.size() + " records of " + key);
        // Any response string counts as success; its content is not read.
        remoteService.sendData(getServerUrl(), body.toString(), new RemoteService.ResponseListener() {
            @Override
            public void onResponse(String response) {
                worker.execute(() -> {
                    // Removes batch.size() records from the head of the queue, where peek took
                    // them.
                    store.remove(key, batch.size());
                    failCounts.remove(key);
                    synchronized (sendingKeys) {
                        sendingKeys.remove(key);
                        sendingKeys.notifyAll();
                    }
                    onUploadAccepted();
                    if (store.count(key) > 0) {
                        send(key);
                    }
                });
            }

            @Override
            public void onError(String error) {
                worker.execute(() -> {
                    synchronized (sendingKeys) {
                        sendingKeys.remove(key);
                        sendingKeys.notifyAll();
                    }
                    Integer failed = failCounts.get(key);
                    int failCount = failed == null ? 1 : failed + 1;
                    Logger2.w(TAG, "Upload of " + key + " failed (" + failCount + "): " + error);
                    // With the default retry count of 3, failures 1 and 2 resend at once, and the
                    // third clears the count and waits one interval.
                    if (failCount < getFailRetryCount()) {
                        failCounts.put(key, failCount);
                        send(key);
                    } else {
                        failCounts.remove(key);
                        schedule(key);
                    }
                });
            }
        });
    }
}
