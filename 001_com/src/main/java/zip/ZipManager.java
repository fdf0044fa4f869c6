/*
 * Extracts an archive on the shared IO pool. unZipFile queues a task that runs unZip and reports
 * through the callback, handing back the caller's mark unchanged. unZip streams the entries one by
 * one, creating directories as needed. It rejects any entry whose path resolves outside the output
 * directory.
 */
package zip;

import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压：在 IO 线程池中把压缩包解压到输出目录，结果通过 ZipCallback 返回。
 */
public class ZipManager {
    private static final String TAG = "ZipManager";
    private static final ZipManager INSTANCE = new ZipManager();

    public static ZipManager getInstance() {
        return INSTANCE;
    }

    public void unZipFile(final String zipPath, final String outputPath, final String mark, final ZipCallback callback) {
        ThreadPoolManager.runIo(new NamedRunnable("unzip") {
            @Override
            protected void execute() {
                try {
                    unZip(zipPath, outputPath);
                    LogUtils.LogD(TAG, "unZipFile success: " + zipPath + " -> " + outputPath);
                    // A null callback is allowed; the result is then visible only in the log.
                    if (callback != null) callback.onSuccess(mark, outputPath);
                } catch (Exception e) {
                    LogUtils.LogE(TAG, "unZipFile failed: " + zipPath + ", " + e.getMessage());
                    // String.valueOf turns a missing exception message into "null", so onFailure
                    // never receives a null msg.
                    if (callback != null) callback.onFailure(mark, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void unZip(String zipPath, String outputPath) throws IOException {
        File outDir = new File(outputPath);
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outputPath);
        }
        // Canonical paths resolve "..", so the containment check below compares resolved
        // locations.
        String dirPath = outDir.getCanonicalPath();
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Example: with output /data/x, the entry "../y" resolves to /data/y, which
                // neither equals /data/x nor starts with "/data/x/", so the unzip fails. The
                // separator suffix also rejects a sibling such as /data/xy. Entries written before
                // the failure stay on disk.
                if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("invalid entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                // An existing file is overwritten. The read loop stops at the end of the current
                // entry, not the archive.
                try (OutputStream os = new FileOutputStream(target)) {
                    int n;
                    while ((n = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
