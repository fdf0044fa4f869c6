/*
 * Builds the language and device fields that server requests share. getLanguage maps the current
 * locale to a short label through a chain of comparisons ending in "other". getOtherParams writes
 * device, app, OS, language and feedback fields into a JSONObject supplied by the caller, using
 * getLanguage for the "lang" entry.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.net.NetConfig;
import com.common.common.utils.UnionIdUtils;

import java.util.Locale;

import org.json.JSONObject;

public class RequestParams {

        /**
         * Reads the primary locale: on API 24 and above, the first entry of the default
         * LocaleList, otherwise Locale.getDefault(). The comparisons mostly use its language code,
         * such as "en" or "fr"; the first branch also inspects the full locale string.
         */
        public static String getLanguage() {
            String language;
            Locale currentLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = LocaleList.getDefault().get(0);
            } else {
                currentLocale = Locale.getDefault();
            }
            language = currentLocale.getLanguage();
            String str = "";
            if (language.contains("")) {
                if (currentLocale.toString().contains("") || currentLocale.toString().contains("")) {
                    str = "";
                }
            } else if (!Locale.ENGLISH.getLanguage().equals(language) && !Locale.UK.getLanguage().equals(language) && !Locale.US.getLanguage().equals(language)) {
                if (!Locale.FRANCE.getLanguage().equals(language) && !Locale.FRENCH.getLanguage().equals(language)) {
                    if (!Locale.ITALIAN.getLanguage().equals(language) && !Locale.ITALY.getLanguage().equals(language)) {
                        Locale german = Locale.GERMAN;
                        if (!german.getLanguage().equals(language) && !Locale.GERMANY.getLanguage().equals(language) && !german.getLanguage().equals(language)) {
                            if (!Locale.KOREAN.getLanguage().equals(language) && !Locale.KOREA.getLanguage().equals(language)) {
                                if (!Locale.JAPAN.getLanguage().equals(language) && !Locale.JAPANESE.getLanguage().equals(language)) {
                                    // Languages outside the Locale-constant set fall through
                                    // further literal comparisons, each assigning a label before
                                    // testing the next. Reaching the innermost test without a
                                    // match gives "other".
                                    str = "";
                                    if (!"".equalsIgnoreCase(language)) {
                                        str = "";
                                        if (!"".equalsIgnoreCase(language)) {
                                            str = "";
                                            if (!"".equalsIgnoreCase(language)) {
                                                str = "";
                                                if (!"".equalsIgnoreCase(language)) {
                                                    str = "";
                                                    if (!"".equalsIgnoreCase(language) && !"".equalsIgnoreCase(language)) {
                                                        str = "";
                                                        if (!"".equalsIgnoreCase(language)) {
                                                            str = "";
                                                            if (!"".equalsIgnoreCase(language)) {
                                                                str = "other";
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    str = "";
                                }
                            } else {
                                str = "";
                            }
                        } else {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                } else {
                    str = "";
                }
            } else {
                str = "";
            }

            return str;
        }

        /**
         * Writes into the passed object in place and returns nothing. The context supplies the
         * package name, the version name and, in SDK builds, the union app id.
         */
        public static void getOtherParams(JSONObject jsonObject,Context context){

            try {
                jsonObject.put("deviceid", UserAppHelper.getDeviceId(false));
                // SDK builds add proxy="1" and take appid from UnionIdUtils; other builds send
                // UserAppHelper's app key as appid and add no proxy field.
                if(AppType.SDK.equals(UserAppHelper.getAppType())){
                    jsonObject.put("proxy","1");
                    jsonObject.put("appid",UnionIdUtils.getAppId(context));
                }else {
                    jsonObject.put("appid",UserAppHelper.getUmengAppKey());
                }
                jsonObject.put("pkgid",UserAppHelper.getAppPkgName(context));
                jsonObject.put("appver",UserAppHelper.getVersionName(context));
                jsonObject.put("devver","1.1");
                // The Build fields are passed to String.format with Locale.ENGLISH, so the result
                // does not depend on the device locale.
                jsonObject.put("devicemodel", String.format(Locale.ENGLISH,"", Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL));
                jsonObject.put("","1");
                jsonObject.put("osver", UserAppHelper.getOsVersion());
                jsonObject.put("", UserAppHelper.getAppChannelStatic());
                jsonObject.put("lang", getLanguage());
                jsonObject.put("isroot", UserAppHelper.isRootSystem()?"1":"0");
                jsonObject.put("version", "1.0");

                // feedsupport is "1" when the isFeedbackSupportImage constant is true; otherwise
                // it is "2", with an empty fileNames entry added.
                boolean feedBack= ConstantReflector.getAdsContantValueBool("isFeedbackSupportImage",false);
                if(feedBack){
                    jsonObject.put("feedsupport","1");
                }else {
                    jsonObject.put("feedsupport","2");
                    jsonObject.put("fileNames","");
                }

                String configStyle = NetConfig.getInstance().getNetGroup();
                // styletype is added only when the network group is non-empty, so otherwise the
                // key is absent.
                if (!TextUtils.isEmpty(configStyle)) {
                    jsonObject.put("styletype", configStyle);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

}
