// Stand-in for com.google.android.play.core.assetpacks (Play Asset Delivery, served by the Play Store host).
// The host here delivers no packs from a store: a pack counts as installed when the folder
// <filesDir>/assetpacks/<name>/assets exists; fetch reports COMPLETED for it, else FAILED / PACK_UNAVAILABLE.
// States are delivered on the main looper, as the Play Store library does.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetPackManager {
    private final Context context;
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AssetPackManager(Context context) {
        this.context = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * fetch returns nothing and only reads the local folder; Play Core returns a Task and
     * downloads the pack through PENDING and DOWNLOADING states, where here only COMPLETED or
     * FAILED arrives.
     */
    public void fetch(List<String> packNames) {
        for (String name : packNames) {
            File dir = packAssetsDir(name);
            final AssetPackState state;
            if (dir.isDirectory()) {
                // Both byte counts are the folder's total file size.
                long size = sizeOf(dir);
                state = new AssetPackState(name, AssetPackStatus.COMPLETED, AssetPackErrorCode.NO_ERROR, size, size);
            } else {
                state = new AssetPackState(name, AssetPackStatus.FAILED, AssetPackErrorCode.PACK_UNAVAILABLE, 0, 0);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AssetPackStateUpdateListener l : listeners) {
                        l.onStateUpdate(state);
                    }
                }
            });
        }
    }

    public AssetPackLocation getPackLocation(String packName) {
        File dir = packAssetsDir(packName);
        return dir.isDirectory() ? new AssetPackLocation(dir.getAbsolutePath()) : null;
    }

    private File packAssetsDir(String name) {
        return new File(new File(new File(context.getFilesDir(), "assetpacks"), name), "assets");
    }

    private static long sizeOf(File f) {
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) total += sizeOf(c);
        }
        return total;
    }
}
