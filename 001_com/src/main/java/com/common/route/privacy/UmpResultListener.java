/*
 * Carries no data, so the listener must read the consent state itself once it is called.
 */
package com.common.route.privacy;

// UMP 同意状态得出结果时的通知。
public interface UmpResultListener {

    void onResult();
}
