/*
 * Answers privacy questions for the app and opens its legal pages in a browser. Consent is cached
 * in the static alreadyAgreed flag, which is shared by every instance and by the static entry
 * points. allowCollectUserInfo returns the flag at once when it is set, then treats an AppLocation
 * constant of 1 as consent, and finally asks the registered PrivacyProvider. Page URLs come from
 * online config first and fall back to local constants read through ConstantReflector.
 */
package app.privacy;

import bridge.BrowserLauncher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.AppHelper;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.utils.ValueUtils;
import com.common.common.utils.EeaConfigUtil;
import com.common.common.utils.LogUtils;
import com.common.route.privacy.PrivacyBaseProvider;
import com.common.route.privacy.PrivacyProvider;

import config.OnlineConfig;
import provider.ProviderRegistry;

public class PrivacyProviderImpl implements PrivacyBaseProvider {
    private final String version = "1.1";
    /**
     * Starts true, so the app counts as in the foreground until setAppEnterBackgroundState is
     * first called.
     */
    private static boolean appForeground = true;

    private static String termsServiceKey = "TermsServiceUrl";//onlineconfig后台设置key
    private static String localTermsServiceKey = "OnlineTermsServiceUrl";//本地常量key
    private static String privacyPolicyKey = "PrivacyPolicyUrl";//onlineconfig后台设置key
    private static String showPolicyKey = "ShowPolicy";//onlineconfig后台设置key，是否显示隐私协议
    private static String localPrivacyPolicyKey = "OnlinePrivacyPolicyUrl";//本地常量key

    /**
     * Once true, it stays true for allowCollectUserInfo. checkPrivacyAgreed is the only code here
     * that can store false, and it is reached only while the flag is false.
     */
    private static boolean alreadyAgreed = false;

    /**
     * The browser is opened from the application context. An empty online value falls back to the
     * local constant, read with an empty default, so when both are missing an empty string is
     * handed to BrowserLauncher.
     */
    private static void openPolicyPage(Activity context, String onlineKey, String defaultKey) {
        String url = BaseActHelper.getOnlineConfigParams(onlineKey);
        if(TextUtils.isEmpty(url)){
            url = ConstantReflector.getAdsContantValueString(defaultKey, "");
        }
        BrowserLauncher.showBrowser(AppHelper.curApp(),url);
    }

    private static String getCallerStackTrace(){
        StringBuffer stringBuffer = new StringBuffer();
        // Which frames appear at depths 4 and 5 depends on how many frames sit between
        // getStackTrace and the code being reported, so adding or removing a wrapper method
        // changes the reported callers.
        StackTraceElement st1 =Thread.currentThread().getStackTrace()[4];
        StackTraceElement st2 =Thread.currentThread().getStackTrace()[5];
        stringBuffer.append("\n").append(st1.getClassName()).append(".").append(st1.getMethodName()).append("() line ").append(st1.getLineNumber()).append(": ");
        stringBuffer.append("\n").append(st2.getClassName()).append(".").append(st2.getMethodName()).append("() line ").append(st2.getLineNumber()).append(": ");
        return stringBuffer.toString();
    }

    public static void enableTempAlreadyAgreeStatic(){
        alreadyAgreed = true;
    }

    public static void gotoFilingServiceStatic(){
        // The online value under app_beian_miit_gov wins; the built-in address below is used only
        // when it is empty.
        String filingUrl = OnlineConfig.getConfigParams("app_beian_miit_gov");
        if(TextUtils.isEmpty(filingUrl)){
            filingUrl = "https://beian.miit.gov.cn";
        }
        LogUtils.LogD("PrivacyBaseProviderImpl", "gotFilingServiceStatic termsService url..>"+filingUrl);
        BrowserLauncher.showBrowser(AppHelper.curApp(),filingUrl);
    }

    public static void gotoPrivacyPolicyStatic(Activity context){
        openPolicyPage(context, privacyPolicyKey, localPrivacyPolicyKey);
    }

    public static void gotoTermsServiceStatic(Activity context){
        openPolicyPage(context, termsServiceKey, localTermsServiceKey);
    }
    private static boolean checkPrivacyAgreed() {
        // With no PrivacyProvider registered, the app is treated as agreed; otherwise the
        // provider's answer is cached, including false.
        PrivacyProvider privacyProvider = ProviderRegistry.getInstance().getSingleProvider(PrivacyProvider.class);
        if (privacyProvider == null) {
            alreadyAgreed = true;
        } else {
            alreadyAgreed = privacyProvider.isAgreePrivacy();
        }
        return alreadyAgreed;
    }

    @Override
    public boolean allowCollectUserInfo() {
        if (alreadyAgreed) {
            return true;
        }
        // An AppLocation value of 1 counts as consent and is cached, so the provider is not asked
        // afterwards.
        boolean isAppLocation = ConstantReflector.getAdsContantValueInt("AppLocation", 0) == 1;
        if (isAppLocation) {
            alreadyAgreed = true;
            AppHelper.LogD("allowCollectUserInfo", "App_location == 1");
            return true;
        }
        return checkPrivacyAgreed();
    }

    @Override
    public void enableTempAlreadyAgree() {
        enableTempAlreadyAgreeStatic();
    }

    @Override
    public boolean getOccasionLimitation() {
        // When isLocalConfigInForeign is true there is never a limitation; otherwise the
        // limitation holds exactly while the app is in the background.
        if (EeaConfigUtil.isLocalConfigInForeign()) {
            return false;
        }
        return !appForeground;
    }

    @Override
    public void gotoAppFilingGovWeb() {
        gotoFilingServiceStatic();
    }

    @Override
    public void gotoPrivacyPolicy(Activity context) {
        gotoPrivacyPolicyStatic(context);
    }

    @Override
    public void gotoTermsService(Activity context) {
        gotoTermsServiceStatic(context);
    }

    @Override
    public boolean isAllowCollectUserInfoNorLogError() {
        boolean allowCollectUserInfo = allowCollectUserInfo();
        if (!allowCollectUserInfo) {
            AppHelper.LogE("注意，国内应用隐私同意前，禁止调用隐私类信息，请检查是否调用ID等信息，联系开发人员，堆栈信息如下" + getCallerStackTrace());
        }
        return allowCollectUserInfo;
    }

    @Override
    public boolean isShowPrivacy(Context context) {
        String termsServiceOnlineUrl = BaseActHelper.getOnlineConfigParams(termsServiceKey);
        String privacyPolicyOnlineUrl = BaseActHelper.getOnlineConfigParams(privacyPolicyKey);
        LogUtils.LogD("PrivacyBaseProviderImpl", "termsServiceOnlineUrl ： " + termsServiceOnlineUrl +", privacyPolicyOnlineUrl : " + privacyPolicyOnlineUrl);
        boolean isOnlineConfigValidate = false;
        // The URLs are checked as pairs: both online values present, or else both local constants
        // present. Example: online terms set, online privacy empty and both local constants set
        // gives true. The same online values with only the local privacy constant set gives false.
        if (TextUtils.isEmpty(termsServiceOnlineUrl) || TextUtils.isEmpty(privacyPolicyOnlineUrl)) {
            String localTermsServiceOnlineUrl = ConstantReflector.getAdsContantValueString(localTermsServiceKey,"");
            String localPrivacyPolicyOnlineUrl = ConstantReflector.getAdsContantValueString(localPrivacyPolicyKey,"");
            LogUtils.LogD("PrivacyBaseProviderImpl", "localTermsServiceOnlineUrl ： " + localTermsServiceOnlineUrl +", localPrivacyPolicyOnlineUrl : " + localPrivacyPolicyOnlineUrl);
            if (TextUtils.isEmpty(localTermsServiceOnlineUrl) || TextUtils.isEmpty(localPrivacyPolicyOnlineUrl)) {
                isOnlineConfigValidate = false;
            } else {
                isOnlineConfigValidate = true;
            }
        } else {
            isOnlineConfigValidate = true;
        }
        String onlineConfigSwitch = BaseActHelper.getOnlineConfigParams(showPolicyKey);
        // ShowPolicy goes to ObjectToIntDef with 1 as the default, and the page shows only when
        // the switch equals 1 and a complete URL pair was found.
        int onlineConfig = ValueUtils.ObjectToIntDef(onlineConfigSwitch, 1);
        LogUtils.LogD("PrivacyBaseProviderImpl", "onlineConfigSwitch ： " + onlineConfig);
        return onlineConfig == 1 && isOnlineConfigValidate;
    }

    @Override
    public void setAppEnterBackgroundState(boolean paused) {
        // paused set to true marks the app as backgrounded, which getOccasionLimitation then
        // reports as a limitation.
        appForeground = !paused;
    }
}
