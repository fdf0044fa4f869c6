// Stand-in for the smart-watch SDK (Huawei Wear Engine, outside SDK, not served): one client with the calls the
// app makes. No watch is paired here: connect reports success, messages and files are accepted and reported sent,
// a file's progress is 100 once sent; nothing arrives from the watch unless a test calls deliver*.
package com.huawei.wearengine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class WearEngineClient {
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    public interface ResultCallback {
        void onResult(int code);
    }

    public interface Receiver {
        void onConnect(int status);
        void onMessage(String message);
        void onFile(String path);
    }

    private static WearEngineClient instance;
    private final Map<String, Long> fileProgress = new HashMap<>();
    private Receiver receiver;

    public static synchronized WearEngineClient getClient(Context context) {
        if (instance == null) instance = new WearEngineClient();
        return instance;
    }

    public void connect(ResultCallback callback) {
        callback.onResult(SUCCESS);
    }

    public void sendMessage(String message, ResultCallback callback) {
        callback.onResult(SUCCESS);
    }

    public synchronized void sendFile(String path, ResultCallback callback) {
        fileProgress.put(path, 100L);
        callback.onResult(SUCCESS);
    }

    public synchronized void cancelFile(String path, ResultCallback callback) {
        callback.onResult(fileProgress.remove(path) != null ? SUCCESS : FAILURE);
    }

    public synchronized long getFileProgress(String path) {
        Long p = fileProgress.get(path);
        return p == null ? 0 : p;
    }

    public void registerReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void deliverMessage(String message) {
        if (receiver != null) receiver.onMessage(message);
    }

    public void deliverFile(String path) {
        if (receiver != null) receiver.onFile(path);
    }
}
