/*
 * Connects to a paired watch through the watch SDK's WearEngineClient and adapts its results to
 * the route-layer callbacks. The client is fetched for the current app on every call, so no
 * connection state is held here. Results are passed through unchanged.
 */
package app.platform.bridge;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.watch.callback.CancelFileTransferCallback;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import com.common.route.watch.callback.SendDataToWatchCallback;
import com.huawei.wearengine.WearEngineClient;

import java.io.File;

/**
 * 智能手表连接：初始化连接、收发消息与文件、查询与取消文件传输，经手表 SDK（WearEngineClient）完成。
 */
public class WatchConnectManager {
    private static final String TAG = "WatchConnectManager";
    private static final WatchConnectManager INSTANCE = new WatchConnectManager();

    public static WatchConnectManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new lookup happens on each call. Whatever the SDK returns for the current app is used
     * directly.
     */
    private WearEngineClient client() {
        return WearEngineClient.getClient(UserAppHelper.curApp());
    }

    public void initWatchConnect(final InitWatchConnectCallback callback) {
        client().connect(code -> {
            LogUtils.LogD(TAG, "initWatchConnect result = " + code);
            // The raw SDK result code is handed on. No success or failure mapping happens here.
            callback.onConnected(code);
        });
    }

    public void sendMessageToWatch(String message, final SendDataToWatchCallback callback) {
        client().sendMessage(message, callback::onSendResult);
    }

    /**
     * 发送本地文件；文件不存在时直接回调失败。
     */
    public void sendFileToWatch(String fileUri, final SendDataToWatchCallback callback) {
        // A null or nonexistent path fails synchronously with WearEngineClient.FAILURE, without
        // calling the SDK.
        if (fileUri == null || !new File(fileUri).exists()) {
            callback.onSendResult(WearEngineClient.FAILURE);
            return;
        }
        client().sendFile(fileUri, callback::onSendResult);
    }

    public void cancelFileToWatch(String path, final CancelFileTransferCallback callback) {
        client().cancelFile(path, callback::onCancelResult);
    }

    /**
     * 文件传输进度（0~100）。
     */
    public long querySendFileToWatchProgress(String fileName) {
        // The value is returned as the SDK gives it.
        return client().getFileProgress(fileName);
    }

    public void receiveMessageFromWatch(final ReceiveDataFromWatchCallBack callBack) {
        // The receiver only relays connection status, messages and received file paths to the
        // caller's callback.
        client().registerReceiver(new WearEngineClient.Receiver() {
            @Override
            public void onConnect(int status) {
                callBack.onConnect(status);
            }

            @Override
            public void onMessage(String message) {
                callBack.onMessage(message);
            }

            @Override
            public void onFile(String path) {
                callBack.onFile(path);
            }
        });
        // SUCCESS is reported as soon as the receiver is registered. This is separate from any
        // status the SDK later delivers through onConnect.
        callBack.onConnect(WearEngineClient.SUCCESS);
    }
}
