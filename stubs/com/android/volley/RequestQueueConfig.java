// Stand-in for com.android.volley.RequestQueueConfig of the app's in-house Volley fork (outside code, not served):
// settings for toolbox.Volley.newRequestQueue.
package com.android.volley;

public class RequestQueueConfig {
    private int threadPoolSize = 4;

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }
}
