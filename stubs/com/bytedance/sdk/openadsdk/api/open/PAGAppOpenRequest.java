// Stand-in for com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest (Pangle SDK, outside SDK, not served): an app
// open request with its load timeout.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {

    private int timeout;

    public void setTimeout(int timeout) {
        // Unread here; Pangle applies this timeout.
        this.timeout = timeout;
    }
}
