/*
 * Starts logcat-to-file recording by passing null to the LogcatFileHelper instance built from the
 * given context.
 */
package app.provider;

import android.content.Context;

import com.common.route.log.LogRecordProvider;

import logcat.LogcatFileHelper;

public class LogRecordImpl implements LogRecordProvider {
    @Override
    public void startRecord(Context context) {
        LogcatFileHelper.getInstance(context).startRecord(null);
    }
}
