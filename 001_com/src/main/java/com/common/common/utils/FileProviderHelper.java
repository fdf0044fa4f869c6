/*
 * Covers two jobs: building shareable Uris for files through a FileProvider, and turning assets or
 * Uris into readable text or file paths. getFileUri builds its authority with
 * getFileProviderAuthorities, so both must match the manifest entry. getFileAbsolutePath tries the
 * cheap routes first (a plain path, then the MediaStore _data column) and only then falls through
 * to copyToCache. copyToCache writes into the same directory that getExternalCacheDir and
 * getTempFile use. Failures are logged through LogUtils and returned as null rather than thrown.
 */
package com.common.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件相关: FileProvider 授权与 Uri, assets 读取, 外部缓存目录与 Uri 转路径.
 * Manifest 中的 FileProvider 的 authorities 须为 getFileProviderAuthorities 的值.
 */
public class FileProviderHelper {
    private static final String TAG = "COM-FileProviderHelper";

    /**
     * FileProvider 授权: 包名 + ".fileprovider"
     */
    public static String getFileProviderAuthorities(Context context) {
        // The authority is the package name plus a fixed suffix, so package "p.q" gives
        // "p.q.fileprovider". A manifest provider declared with any other authority makes
        // getUriForFile fail.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 文件对外共享的 Uri: Android N 及以上用 FileProvider, 以下用 file:// Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, getFileProviderAuthorities(context), file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 读取 assets 文件内容 (UTF-8), 不存在时返回 null
     */
    public static String getFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // The whole asset is collected in memory before decoding, so a UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.LogD(TAG, "getFromAssets " + fileName + " error:" + e.getMessage());
            return null;
        } finally {
            // The close runs on both the success and the error path, and a failure while closing
            // is dropped so it cannot replace the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 外部缓存目录, 不可用时为内部缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is not mounted, which is the case
        // that falls back to the internal cache.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 外部缓存目录下的临时文件
     */
    public static File getTempFile(Context context, String fileName) {
        return new File(getExternalCacheDir(context), fileName);
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isAvailable() {
        // This check does not feed getExternalCacheDir, which makes its own null check.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Uri 对应的本地文件路径. file:// 直接取路径; content:// 先查 _data 列,
     * 查不到时复制到外部缓存目录后返回副本路径. 失败返回 null.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a bare path, so Uri.parse("/sdcard/a.png") yields
        // "/sdcard/a.png" unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Any scheme other than file or content, such as http, gives null with no copy attempted.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The query asks only for _data, and some providers do not supply that column. The
            // index check below and the canRead test cover both a missing column and a path the
            // app cannot open.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            // A query failure, such as a SecurityException, is only logged and control falls
            // through to the copy. The same happens when the cursor is empty or the path is
            // unreadable.
            LogUtils.LogD(TAG, "query path error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        // getLastPathSegment returns the decoded segment. An encoded "primary%3ADCIM%2Fa.jpg"
        // arrives as "primary:DCIM/a.jpg" and the replacements below turn it into
        // "primary_DCIM_a.jpg", a single file name inside the cache directory.
        String name = uri.getLastPathSegment();
        if (name == null || name.length() == 0) {
            name = "pick_" + System.currentTimeMillis();
        }
        name = name.replace('/', '_').replace(':', '_');
        // A second copy of a Uri with the same last segment reuses this name, and FileOutputStream
        // truncates the earlier copy.
        File dest = new File(getExternalCacheDir(context), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider crashed, and that case gives null
            // before any file is created.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The returned path is computed before the finally block closes the streams, so the
            // copy is flushed to disk by the time the caller opens it.
            return dest.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.LogE(TAG, "copy uri error:" + e.getMessage());
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
