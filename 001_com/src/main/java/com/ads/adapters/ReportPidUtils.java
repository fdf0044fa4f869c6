/*
 * Static alias that forwards to AdRevenueUtils.getReportPid with the same arguments.
 */
package com.ads.adapters;

import com.applovin.mediation.MaxAd;

import config.AdzConfig;

/**
 * MAX 子网络上报用的 pid（同 AdRevenueUtils.getReportPid）。
 */
public class ReportPidUtils {

    public static String getReportPid(MaxAd ad, AdzConfig adzConfig, boolean isVir) {
        return AdRevenueUtils.getReportPid(ad, adzConfig, isVir);
    }
}
