// Stand-in for com.moloco.sdk.publisher.MolocoInitializationListener (Moloco SDK, outside SDK, not served).
package com.moloco.sdk.publisher;

public interface MolocoInitializationListener {
    /** success: the init response arrived and was mapped; message: why not otherwise */
    void onMolocoInitializationStatus(boolean success, String message);
}
