/*
 * Schedules local notifications. showDelayNotify parses the JSON request, builds a broadcast
 * intent aimed at NotifyReceiver that carries the id, title and content, and sets an RTC_WAKEUP
 * alarm for now plus the delay. When the alarm fires, NotifyReceiver calls postNotification, which
 * makes sure the channel exists and shows the notification. The id string ties the steps together:
 * its hashCode is both the PendingIntent request code and the notification id, so cancelCurNotify
 * can rebuild the same intent to cancel the alarm and remove the shown notification.
 */
package platform;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.R;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * 本地通知：AlarmManager 到时发广播，Receiver 用 NotificationManager 弹出通知。
 * showDelayNotify 的参数是 JSON：{"id":通知标识, "title":标题, "content":正文, "delay":延迟秒数}。
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    /**
     * Used on Android O and later; creating a channel that already exists leaves it in place, so
     * it is safe to create on every post.
     */
    private static final String CHANNEL_ID = "game_local_notify";
    /**
     * Scheduling and cancelling must build intents with the same action and component, because
     * PendingIntent matching compares those and ignores the extras.
     */
    private static final String ACTION_NOTIFY = "com.common.game.LOCAL_NOTIFY";
    private static final String EXTRA_ID = "notify_id";
    private static final String EXTRA_TITLE = "notify_title";
    private static final String EXTRA_CONTENT = "notify_content";

    public static void showDelayNotify(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String id = obj.optString("id", "");
            String title = obj.optString("title", "");
            String content = obj.optString("content", "");
            // A missing delay counts as 0 seconds, so the alarm fires at once; a delay of 60 fires
            // 60000 ms from now.
            long delaySec = obj.optLong("delay", 0);
            Context context = UserAppHelper.curApp();
            Intent intent = notifyIntent(context, id);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_CONTENT, content);
            // Because of FLAG_UPDATE_CURRENT, scheduling the same id twice replaces the pending
            // alarm, so only the latest title, content and time are kept.
            PendingIntent pi = PendingIntent.getBroadcast(context, id.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySec * 1000, pi);
            LogUtils.LogD(TAG, "showDelayNotify id = " + id + ", delay = " + delaySec);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "showDelayNotify error: " + e.getMessage());
        }
    }

    /**
     * 取消一个未到时的通知并移除已显示的同一通知；id 为 null 时取消全部已显示的通知。
     */
    public static void cancelCurNotify(String id) {
        Context context = UserAppHelper.curApp();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A null id only clears notifications already shown; alarms that are still pending are not
        // cancelled and will post later.
        if (id == null) {
            nm.cancelAll();
            return;
        }
        // FLAG_NO_CREATE returns null when no matching alarm intent exists, instead of creating
        // one.
        PendingIntent pi = PendingIntent.getBroadcast(context, id.hashCode(), notifyIntent(context, id),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pi != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
            // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup for this id
            // finds nothing.
            pi.cancel();
        }
        // This runs even when no alarm was pending, so a notification with this id that is already
        // shown is still removed.
        nm.cancel(id.hashCode());
    }

    public static boolean getNotifyOpenState() {
        NotificationManager nm = (NotificationManager) UserAppHelper.curApp().getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.areNotificationsEnabled();
    }

    private static Intent notifyIntent(Context context, String id) {
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.setAction(ACTION_NOTIFY);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    static void postNotification(Context context, String id, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.bridge_notify_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Tapping the notification opens the app's launch activity; without one the notification
        // has no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Falls back to a system icon when the app has none, and to the app's label when the title
        // is empty.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(content)
                .setAutoCancel(true);
        // A null id is posted as notification 0; any other id uses its hashCode, matching the
        // value that cancelCurNotify removes.
        nm.notify(id == null ? 0 : id.hashCode(), builder.build());
    }

    /**
     * 闹钟到时弹出通知（需在清单中登记）。
     */
    public static class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are read back under the same keys that showDelayNotify wrote.
            postNotification(context, intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT));
        }
    }
}
