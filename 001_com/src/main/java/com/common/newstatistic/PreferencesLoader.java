/*
 * Loads SharedPreferences files off the caller's thread. Each request becomes a task on a single
 * worker thread, and the caller gets a future to wait on.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

class PreferencesLoader {

    /**
     * A single thread, so tasks run one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public PreferencesLoader() {
    }

    /**
     * Returns at once; get() on the future blocks until the file is loaded and rethrows failures
     * wrapped in ExecutionException.
     */
    public Future<SharedPreferences> loadPreferences(Context context, String name) {
        final Callable<SharedPreferences> callable = new PreferencesCallable(context, name);
        final FutureTask<SharedPreferences> task = new FutureTask<SharedPreferences>(callable);
        executor.execute(task);
        return task;
    }

    private static class PreferencesCallable implements Callable<SharedPreferences> {
        private final Context context;
        private final String prefsName;

        public PreferencesCallable(Context context, String prefsName) {
            this.context = context;
            this.prefsName = prefsName;
        }

        @Override
        public SharedPreferences call() {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

}
