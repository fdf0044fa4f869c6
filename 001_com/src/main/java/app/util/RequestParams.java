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

        public static String getLanguage() {
            String country;
            Locale currentLocale;
            if (Build.VERSION.SDK_INT >= 24) {
                currentLocale = LocaleList.getDefault().get(0);
            } else {
                currentLocale = Locale.getDefault();
            }
            country = currentLocale.getLanguage();
            String str = "";
            if (country.contains("")) {
                if (currentLocale.toString().contains("") || currentLocale.toString().contains("")) {
                    str = "";
                }
            } else if (!Locale.ENGLISH.getLanguage().equals(country) && !Locale.UK.getLanguage().equals(country) && !Locale.US.getLanguage().equals(country)) {
                if (!Locale.FRANCE.getLanguage().equals(country) && !Locale.FRENCH.getLanguage().equals(country)) {
                    if (!Locale.ITALIAN.getLanguage().equals(country) && !Locale.ITALY.getLanguage().equals(country)) {
                        Locale german = Locale.GERMAN;
                        if (!german.getLanguage().equals(country) && !Locale.GERMANY.getLanguage().equals(country) && !german.getLanguage().equals(country)) {
                            if (!Locale.KOREAN.getLanguage().equals(country) && !Locale.KOREA.getLanguage().equals(country)) {
                                if (!Locale.JAPAN.getLanguage().equals(country) && !Locale.JAPANESE.getLanguage().equals(country)) {
                                    str = "";
                                    if (!"".equalsIgnoreCase(country)) {
                                        str = "";
                                        if (!"".equalsIgnoreCase(country)) {
                                            str = "";
                                            if (!"".equalsIgnoreCase(country)) {
                                                str = "";
                                                if (!"".equalsIgnoreCase(country)) {
                                                    str = "";
                                                    if (!"".equalsIgnoreCase(country) && !"".equalsIgnoreCase(country)) {
                                                        str = "";
                                                        if (!"".equalsIgnoreCase(country)) {
                                                            str = "";
                                                            if (!"".equalsIgnoreCase(country)) {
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

        public static void getOtherParams(JSONObject jsonObject,Context context){

            try {
                jsonObject.put("deviceid", UserAppHelper.getDeviceId(false));
                if(AppType.SDK.equals(UserAppHelper.getAppType())){
                    jsonObject.put("proxy","1");
                    jsonObject.put("appid",UnionIdUtils.getAppId(context));
                }else {
                    jsonObject.put("appid",UserAppHelper.getUmengAppKey());
                }
                jsonObject.put("pkgid",UserAppHelper.getAppPkgName(context));
                jsonObject.put("appver",UserAppHelper.getVersionName(context));
                jsonObject.put("devver","1.1");
                jsonObject.put("devicemodel", String.format(Locale.ENGLISH,"", Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.MODEL));
                jsonObject.put("","1");
                jsonObject.put("osver", UserAppHelper.getOsVersion());
                jsonObject.put("", UserAppHelper.getAppChannelStatic());
                jsonObject.put("lang", getLanguage());
                jsonObject.put("isroot", UserAppHelper.isRootSystem()?"1":"0");
                jsonObject.put("version", "1.0");

                boolean feedBack= ConstantReflector.getAdsContantValueBool("isFeedbackSupportImage",false);
                if(feedBack){
                    jsonObject.put("feedsupport","1");
                }else {
                    jsonObject.put("feedsupport","2");
                    jsonObject.put("fileNames","");
                }

                String configStyle = NetConfig.getInstance().getNetGroup();
                if (!TextUtils.isEmpty(configStyle)) {
                    jsonObject.put("styletype", configStyle);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

}
