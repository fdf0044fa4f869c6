/*
 * Copies a local image or video into the shared DCIM album. copy2SystemDCIM queues the work on the
 * IO pool. copyFile picks the MediaStore route or the direct-file route by API level and maps the
 * outcome to a result code. copyStream moves the bytes and closes both streams. The singleton
 * holds no state of its own.
 */
package com.common.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 把图片 / 视频文件复制到系统相册（DCIM）。Android 10 起写入 MediaStore，之前直接复制到 DCIM 目录后扫描。
 * 在后台线程复制，结果码：0 成功，1 源文件不存在，2 复制失败。
 */
public class FileCopyHelper {

    private static final String TAG = "COM-FileCopyHelper";

    private static final int COPY_SUCCESS = 0;
    private static final int COPY_ERR_NO_FILE = 1;
    private static final int COPY_ERR_FAILED = 2;

    private static volatile FileCopyHelper instance;

    public interface CopyFileCallback {
        void onCopyFileResult(int errCode);
    }

    private FileCopyHelper() {
    }

    public static FileCopyHelper getInstance() {
        if (instance == null) {
            synchronized (FileCopyHelper.class) {
                if (instance == null) {
                    instance = new FileCopyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The callback runs on the IO pool thread, not the main thread, so the caller must post any UI
     * update. A null callback simply drops the result.
     */
    public void copy2SystemDCIM(final Context context, final String path, final CopyFileCallback callback) {
        ThreadPoolManager.runIo(new NamedRunnable("copy_to_dcim") {
            @Override
            protected void execute() {
                int result = copyFile(context, path);
                LogUtils.LogD(TAG, "copy2SystemDCIM " + path + " result = " + result);
                if (callback != null) {
                    callback.onCopyFileResult(result);
                }
            }
        });
    }

    private int copyFile(Context context, String path) {
        // isFile rejects missing paths and directories alike, and both are reported as code 1.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return COPY_ERR_NO_FILE;
        }
        File src = new File(path);
        String mimeType = getMimeType(src.getName());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                // Only video MIME types go to the video collection. Everything else, including the
                // image/png fallback, goes to images.
                Uri collection = mimeType.startsWith("video/")
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                // A null uri here, or a null output stream below, means the provider gave no
                // entry, which is reported as code 2.
                if (uri == null) {
                    return COPY_ERR_FAILED;
                }
                OutputStream out = resolver.openOutputStream(uri);
                if (out == null) {
                    return COPY_ERR_FAILED;
                }
                copyStream(new FileInputStream(src), out);
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // DCIM is created only when it is absent; a failed mkdirs returns code 2 before
                // any copy.
                if (!dir.exists() && !dir.mkdirs()) {
                    return COPY_ERR_FAILED;
                }
                File dst = new File(dir, src.getName());
                // FileOutputStream replaces any existing file of the same name in DCIM.
                copyStream(new FileInputStream(src), new FileOutputStream(dst));
                // Scanning makes the copied file visible to gallery apps. The null callback means
                // completion is not awaited.
                MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, new String[]{mimeType}, null);
            }
            return COPY_SUCCESS;
        } catch (Exception e) {
            LogUtils.LogE(TAG, "copy2SystemDCIM error: " + e.getMessage());
            return COPY_ERR_FAILED;
        }
    }

    /**
     * Copies in 8 KB chunks. The finally block closes both streams even when a read or write
     * throws, and the exception still reaches copyFile.
     */
    private static void copyStream(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Uses the text after the last dot, lowercased, so "clip.MP4" maps to video/mp4. No dot, or an
     * unknown extension, gives image/png.
     */
    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String mimeType = null;
        if (dot >= 0) {
            String ext = fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mimeType == null ? "image/png" : mimeType;
    }
}
