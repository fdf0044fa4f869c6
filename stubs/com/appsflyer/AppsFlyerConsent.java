// Stand-in for com.appsflyer.AppsFlyerConsent (AppsFlyer SDK, outside code, not served).
package com.appsflyer;

public class AppsFlyerConsent {
    public final boolean isUserSubjectToGDPR;
    public final Boolean hasConsentForDataUsage;
    public final Boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean gdpr, Boolean dataUsage, Boolean adsPersonalization) {
        isUserSubjectToGDPR = gdpr;
        hasConsentForDataUsage = dataUsage;
        hasConsentForAdsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false, null, null);
    }

    @Override
    public String toString() {
        return "AppsFlyerConsent{gdpr=" + isUserSubjectToGDPR + ", dataUsage=" + hasConsentForDataUsage
                + ", adsPersonalization=" + hasConsentForAdsPersonalization + "}";
    }
}
