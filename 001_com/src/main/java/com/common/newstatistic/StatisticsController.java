/*
 * Package-private contract of three no-argument operations: flush, flush current user info, and
 * stop.
 */
package com.common.newstatistic;

interface StatisticsController {
    void flush();

    void flushCurrentUserInfo();

    void stop();
}
