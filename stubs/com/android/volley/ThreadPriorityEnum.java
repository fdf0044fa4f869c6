// Stand-in for com.android.volley.ThreadPriorityEnum of the app's in-house Volley fork (outside code, not served):
// the android.os.Process priority of a queue's network threads.
package com.android.volley;

import android.os.Process;

public enum ThreadPriorityEnum {
    BACKGROUND(Process.THREAD_PRIORITY_BACKGROUND),
    SLIGHT_HIGH(Process.THREAD_PRIORITY_DEFAULT);

    private final int priority;

    ThreadPriorityEnum(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
