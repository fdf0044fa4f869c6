// Stand-in for com.android.volley.RequestStatusRecord of the app's in-house Volley fork (outside code, not served):
// the outcome of the most recent finished request (read through toolbox.Volley.getRecentRequestInfo()).
package com.android.volley;

public class RequestStatusRecord {

    private static volatile RecentStatus recent;

    public static class RecentStatus {
        private final boolean requestSuccess;
        private final String bizName;

        RecentStatus(boolean requestSuccess, String bizName) {
            this.requestSuccess = requestSuccess;
            this.bizName = bizName;
        }

        public boolean getRequestSuccess() {
            return requestSuccess;
        }

        public String getBizName() {
            return bizName;
        }
    }

    static void record(String bizName, boolean success) {
        recent = new RecentStatus(success, bizName);
    }

    /** 最近一次完成的请求；还没有请求完成时为 null */
    public static RecentStatus getRecentStatus() {
        return recent;
    }
}
