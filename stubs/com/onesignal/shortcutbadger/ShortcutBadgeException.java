// Stand-in for com.onesignal.shortcutbadger.ShortcutBadgeException (OneSignal SDK's bundled ShortcutBadger, outside
// code, not served): the checked exception a launcher badge executor throws when it cannot set the badge.
package com.onesignal.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
