/*
 * Records the device's logcat output to a text file in the app's external files directory and
 * shares that file through the system chooser. A single instance is created with the first context
 * passed in. It decides once whether recording is allowed by checking for a flag file on external
 * storage. startRecord launches logcat with the level from setLevel and hands its output to a
 * pooled thread, which writes each line matching the setTag filter to the file and to an optional
 * listener. stopRecord destroys the process, which ends that stream; shareLog sends the current
 * file.
 */
package logcat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.common.common.ChannelConfig;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 实现logcat日志输出
 */
public class LogcatFileHelper {
    /**
     * LOG文件名
     */
    private String fileName = "";
    /**
     * LOG写入流
     */
    private BufferedWriter logWriter = null;

    /**
     * Tag used by log() for this helper's debug output.
     */
    private static String logTag = "LogcatFile";
    /**
     * 单实例变量
     */
    private static LogcatFileHelper instance;
    /**
     * app环境
     */
    private Context context;
    /**
     * 是否允许记录LOG信息
     */
    private final boolean recordEnabled;

    /**
     * The running logcat process, kept so stopRecord can destroy it and thereby end the reader
     * thread's loop.
     */
    private Process logProcess;
    /**
     * 过滤的tag
     */
    private String tagFilter = "";

    /**
     * 过滤的log level
     */
    private String logLevel = "";

    /**
     * Private so that instances come only from getInstance; recordEnabled is fixed here and does
     * not change if the flag file appears later.
     */
    private LogcatFileHelper(Context context) {
        this.context = context;
        this.recordEnabled = isRecordEnabled(context);
    }

    private void log(String msg) {
        LogUtils.LogD(logTag, msg);
    }

    /**
     * Closes any writer left from an earlier run and clears fileName, so each recording gets a
     * freshly generated file name.
     */
    private void saveLogToFile(final InputStream inputStream, LogUpdateListener listener) {
        log("saveLogToCache");
        if (logWriter != null) {
            try {
                logWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            logWriter = null;
        }
        fileName = "";
        // The regex is fixed at this point, so a new tag must be set before startRecord to apply;
        // the empty check in the loop still reads tagFilter on every line.
        final String regex = ".*" + tagFilter + ".*";

        log("regex:" + regex);
        String fname = getFileName();
        File externalFilesDir = context.getExternalFilesDir(null);
        final File logFile = new File(externalFilesDir, fname);
        // Reading blocks until logcat's output ends, so it runs on the cached thread pool instead
        // of on the caller's thread.
        ThreadPoolManager.runCache(new NamedRunnable("uncategorized-LogcatFileHelper") {

            @Override
            public void execute() {
                try {
                    FileOutputStream fos = new FileOutputStream(logFile);
                    logWriter = new BufferedWriter(new OutputStreamWriter(fos));
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    // Each matching line is written, passed to the listener, then followed by CRLF
                    // and flushed, so the file stays current while logcat keeps running.
                    for (String str = ""; (str = reader.readLine()) != null; ) {
                        // With an empty tag every line is kept; otherwise the case-insensitive
                        // find lets the tag appear anywhere in the line.
                        if (TextUtils.isEmpty(tagFilter) || Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(str).find()) {
                            logWriter.write(str);
                            if (listener != null) {
                                listener.onLogUpdate(str);
                            }
                            logWriter.write("\r\n");
                            logWriter.flush();
                        }
                    }
                } catch (Exception e) {
                    // Any error ends recording with only a debug log; the finally block closes the
                    // writer either way.
                    log("read logcat process failed. message: " + e.getMessage());
                } finally {
                    if (logWriter != null) {
                        try {
                            logWriter.close();
                            logWriter = null;
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * 基于当前系统时间生成文件名
     */
    private void generateFileName() {
        log("generateFileName");
        long millTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("");
        // Formats the current time with the SimpleDateFormat pattern and appends _log.txt.
        fileName = sdf.format(new Date(millTime)) + "_" + "log.txt";

    }

    /**
     * 获得日志文件名
     *
     * @return 文件名
     */
    private String getFileName() {
        log("getFileName");
        // The name is created lazily, so shareLog and saveLogToFile use the same file until
        // saveLogToFile resets it.
        if (fileName.equals("")) {
            generateFileName();
        }
        log("getFileName---fileName:" + fileName);
        return fileName;
    }

    /**
     * 单例模式中获得唯一的LogcatFileHelper实例
     *
     * @return LogcatFileHelper
     */
    public static LogcatFileHelper getInstance(Context context) {
        // Double-checked locking creates one instance; later calls ignore their context argument
        // and return the first instance.
        if (instance == null) {
            synchronized (LogcatFileHelper.class) {
                if (instance == null) {
                    instance = new LogcatFileHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否记录LOG到SD卡工具文件夹下指定文件中
     */
    private boolean isRecordEnabled(Context context) {
        // Recording is enabled only when this file exists: it sits in APP_TOOLS under the external
        // storage root and is named with the app key followed by _RecodeLogFile.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator
                + AppUtils.getAppKey(ChannelConfig.defaultAppType.name, context) + "_" + "RecodeLogFile";
        File flagFile = new File(path);
        return flagFile.exists();
    }

    /**
     * 设置log level
     */
    public void setLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            // Only the first character is kept, so "Debug" becomes "D" and later the logcat filter
            // "*:D"; null or empty input keeps the previous level.
            logLevel = level.substring(0, 1);
        }
    }

    /**
     * 设置过滤tag
     */
    public void setTag(String tag) {
        // Null and empty both clear the filter, so every line is recorded.
        if (TextUtils.isEmpty(tag)) {
            tagFilter = "";
        } else {
            tagFilter = tag;
        }

    }

    /**
     * 分享log
     */
    public void shareLog() {
        log("shareLog");
        // Uses the current file name, or generates a new one if no recording has set one.
        String fname = getFileName();
        File externalFilesDir = context.getExternalFilesDir(null);
        File file = new File(externalFilesDir, fname);
        // The file is exposed through the URI from UserAppHelper.getFileUri and sent as the stream
        // extra, with its name as both subject and text.
        Uri uri = UserAppHelper.getFileUri(context, file);
        // 隐式意图调起系统分享
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, fname);
        shareIntent.putExtra(Intent.EXTRA_TEXT, fname);
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                uri);
        shareIntent = Intent.createChooser(shareIntent, "");
        // The helper holds the Application (created at start by LogRecordImpl), which needs a new task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            safedkStartActivity(context, shareIntent);
        } catch (ActivityNotFoundException e) {
            UserAppHelper.showToast("No Share App Found");
        }
    }

    /**
     * 记录log到本地
     */
    public void startRecord(LogUpdateListener listener) {
        // When the flag file was absent at construction, nothing runs and the listener is never
        // called.
        if (!recordEnabled) { // 如果不允许记录则直接退出
            return;
        }
        log("startRecord---logTag:" + tagFilter + ",logLevel:" + logLevel);
        try {
            List<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");// 不是CMD，是Android专用
            commandLine.add("");
            commandLine.add("time");
            // Filter spec that applies logLevel to all tags.
            commandLine.add("*:" + logLevel);
            List<String> firstCommand = new ArrayList<String>();
            firstCommand.add("logcat");// 不是CMD，是Android专用
            firstCommand.add("");
            String[] firstCommandStrings = firstCommand.toArray(new String[firstCommand.size()]);
            // The first command is started but neither waited on nor kept; only the second process
            // is stored and its output read.
            Runtime.getRuntime().exec(firstCommandStrings);

            String[] commandStrings = commandLine.toArray(new String[commandLine.size()]);
            logProcess = Runtime.getRuntime().exec(commandStrings);
            // The output is consumed asynchronously, so startRecord returns right after the
            // process starts.
            saveLogToFile(logProcess.getInputStream(), listener);
        } catch (IOException e) {
            log("startRecord---exception:" + e.toString());
            e.printStackTrace();
        }

    }

    public void stopRecord() {
        // Does nothing if recording never started; destroying logcat ends the reader thread, which
        // then closes the file.
        if (logProcess != null) {
            logProcess.destroy();
        }
    }

    /**
     * 记录调用日志后启动Activity
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        // The call is logged before the null check, so a null intent is still logged but starts
        // nothing.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Called on the pool thread once per recorded line, before its line break is written, so a
     * listener that touches views must post to the main thread.
     */
    public interface LogUpdateListener {
        void onLogUpdate(String str);
    }
}
