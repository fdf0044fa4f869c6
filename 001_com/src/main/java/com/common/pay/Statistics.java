/*
 * Gives payment code the name Statistics.StatisticFilter for app.feature.helpers.StatisticFilter.
 * The nested getInstance simply returns that helper's own instance.
 */
package com.common.pay;

/**
 * 支付模块对统计过滤器的引用名：Statistics.StatisticFilter 即 app.feature.helpers.StatisticFilter
 */
public class Statistics {

    public static class StatisticFilter {

        public static app.feature.helpers.StatisticFilter getInstance() {
            return app.feature.helpers.StatisticFilter.getInstance();
        }
    }
}
