/*
 * Declares two callbacks, one for entering the foreground and one for entering the background.
 */
package com.common.common;

public interface AppLifecycleListener {
    void onAppEnterForeground();
    void onAppEnterBackground();
}
