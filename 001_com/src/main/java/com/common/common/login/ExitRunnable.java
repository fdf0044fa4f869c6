/*
 * Shuts the app down: finishes the activity held by the re-login callback, then kills the current
 * process and exits the VM.
 */
package com.common.common.login;

import android.os.Process;

class ExitRunnable implements Runnable {
    final ExitClickListener exitClickListener;
    ExitRunnable(ExitClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    @Override
    public void run() {
        exitClickListener.reLoginCallback.activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
