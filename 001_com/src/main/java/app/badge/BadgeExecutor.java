/*
 * Badge implementation contract: list the supported launchers, and run the badge for a component
 * with an int argument, which may throw ShortcutBadgeException.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import com.onesignal.shortcutbadger.ShortcutBadgeException;

import java.util.List;

public interface BadgeExecutor {
    List<String> getSupportLaunchers();

    void executeBadge(Context context, ComponentName componentName, int i) throws ShortcutBadgeException;
}
