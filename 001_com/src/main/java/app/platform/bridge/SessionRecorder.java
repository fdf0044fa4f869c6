/*
 * Starts log recording for the current run by handing the Application to the registered
 * LogRecordProvider.
 */
package app.platform.bridge;

import android.app.Application;

import com.common.route.log.LogRecordProvider;

import d4.ProviderRegistry;

/**
 * 应用启动时开始录制本次运行的日志（logcat 写文件，仅在测试标记文件存在时生效，见 LogcatFileHelper）。
 * 转给登记的 LogRecordProvider；没有登记时什么也不做。
 */
public class SessionRecorder {

    public static void startRecord(Application application) {
        LogRecordProvider provider = ProviderRegistry.getInstance().getSingleProvider(LogRecordProvider.class);
        // With no provider registered, the call is a no-op, so startup goes on without recording.
        if (provider != null) {
            provider.startRecord(application);
        }
    }
}
