/*
 * Every locale method resolves the locale through getLocale, which uses the first entry of the
 * Configuration's locale list on Android N and later, the single locale field below N, and
 * Locale.getDefault when the context is null. The ISO-to-MCC map is filled once in the static
 * initializer and is only read afterwards. The singleton carries no per-instance state, so all
 * callers see the same tables.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用当前语言/地区 (取自 Context 的 Configuration), 以及 ISO 国家码到 MCC 的转换.
 */
public class LocaleUtils {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built object.
     */
    private static volatile LocaleUtils instance;

    /** 下标即语言代码: 英、中、法、意、德、西、荷、俄、韩、日、匈、葡、阿、挪、波、土、乌、罗、保 */
    private static final String[] LANGUAGE_CODES = {
            "en", "zh", "fr", "it", "de", "es", "nl", "ru", "ko", "ja",
            "hu", "pt", "ar", "nb", "pl", "tr", "uk", "ro", "bg",
    };

    /** ISO 3166 国家码 -> 移动国家码 (MCC) */
    private static final Map<String, Integer> ISO_TO_MCC = new HashMap<>();

    static {
        // Each entry is "ISO:MCC" with exactly one colon, so "AD:213" becomes key "AD" and value
        // 213. An entry without a colon would make kv[1] throw and fail class initialisation. Keys
        // must be upper case because lookups are upper-cased. Several countries may share one MCC
        // (US and GU both map to 310).
        String[] table = {
                "AD:213", "AE:424", "AF:412", "AG:344", "AI:365", "AL:276", "AM:283", "AO:631", "AR:722", "AS:544",
                "AT:232", "AU:505", "AW:363", "AZ:400", "BA:218", "BB:342", "BD:470", "BE:206", "BF:613", "BG:284",
                "BH:426", "BI:642", "BJ:616", "BM:350", "BN:528", "BO:736", "BR:724", "BS:364", "BT:402", "BW:652",
                "BY:257", "BZ:702", "CA:302", "CD:630", "CF:623", "CG:629", "CH:228", "CI:612", "CK:548", "CL:730",
                "CM:624", "CN:460", "CO:732", "CR:712", "CU:368", "CV:625", "CY:280", "CZ:230", "DE:262", "DJ:638",
                "DK:238", "DM:366", "DO:370", "DZ:603", "EC:740", "EE:248", "EG:602", "ER:657", "ES:214", "ET:636",
                "FI:244", "FJ:542", "FM:550", "FO:288", "FR:208", "GA:628", "GB:234", "GD:352", "GE:282", "GF:742",
                "GH:620", "GI:266", "GL:290", "GM:607", "GN:611", "GP:340", "GQ:627", "GR:202", "GT:704", "GU:310",
                "GW:632", "GY:738", "HK:454", "HN:708", "HR:219", "HT:372", "HU:216", "ID:510", "IE:272", "IL:425",
                "IN:404", "IQ:418", "IR:432", "IS:274", "IT:222", "JM:338", "JO:416", "JP:440", "KE:639", "KG:437",
                "KH:456", "KI:545", "KM:654", "KN:356", "KP:467", "KR:450", "KW:419", "KY:346", "KZ:401", "LA:457",
                "LB:415", "LC:358", "LI:295", "LK:413", "LR:618", "LS:651", "LT:246", "LU:270", "LV:247", "LY:606",
                "MA:604", "MC:212", "MD:259", "ME:297", "MG:646", "MH:551", "MK:294", "ML:610", "MM:414", "MN:428",
                "MO:455", "MR:609", "MS:354", "MT:278", "MU:617", "MV:472", "MW:650", "MX:334", "MY:502", "MZ:643",
                "NA:649", "NC:546", "NE:614", "NG:621", "NI:710", "NL:204", "NO:242", "NP:429", "NR:536", "NZ:530",
                "OM:422", "PA:714", "PE:716", "PF:547", "PG:537", "PH:515", "PK:410", "PL:260", "PM:308", "PR:330",
                "PS:425", "PT:268", "PW:552", "PY:744", "QA:427", "RE:647", "RO:226", "RS:220", "RU:250", "RW:635",
                "SA:420", "SB:540", "SC:633", "SD:634", "SE:240", "SG:525", "SI:293", "SK:231", "SL:619", "SM:292",
                "SN:608", "SO:637", "SR:746", "SS:659", "ST:626", "SV:706", "SY:417", "SZ:653", "TC:376", "TD:622",
                "TG:615", "TH:520", "TJ:436", "TL:514", "TM:438", "TN:605", "TO:539", "TR:286", "TT:374", "TW:466",
                "TZ:640", "UA:255", "UG:641", "US:310", "UY:748", "UZ:434", "VC:360", "VE:734", "VG:348", "VI:332",
                "VN:452", "VU:541", "WS:549", "YE:421", "ZA:655", "ZM:645", "ZW:648",
        };
        for (String item : table) {
            String[] kv = item.split(":");
            ISO_TO_MCC.put(kv[0], Integer.valueOf(kv[1]));
        }
    }

    public static LocaleUtils getInstance() {
        // The unsynchronised first check keeps later calls lock-free. The second check, made
        // inside the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LocaleUtils.class) {
                if (instance == null) {
                    instance = new LocaleUtils();
                }
            }
        }
        return instance;
    }

    private LocaleUtils() {
    }

    private Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        // getLocales().get(0) is the user's top preferred locale, so a device set to French then
        // English reports French.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 语言_地区, 如 zh_CN、en_US; 无地区时只有语言
     */
    public String getLocaleLanguageString(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        // Locale("en") has an empty country and yields "en", while Locale("zh", "CN") yields
        // "zh_CN".
        if (country == null || country.length() == 0) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + country;
    }

    /**
     * 仅语言, 如 zh、en
     */
    public String getLocaleOnlyLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * 语言代码 (数值, 与 Cocos2d-x LanguageType 的取值一致), 不在表中的语言为 0 (英语)
     */
    public int getLanguageCode(Context context) {
        String language = getLocale(context).getLanguage();
        // Norwegian may be reported as "no", but the table stores "nb", so both map to index 13.
        if ("no".equals(language)) {
            language = "nb";
        }
        // The array index is the returned code, so inserting a language mid-array shifts every
        // later code. Here "ja" gives 9.
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            if (LANGUAGE_CODES[i].equals(language)) {
                return i;
            }
        }
        // An unlisted language and English both give 0, so callers cannot tell them apart.
        return 0;
    }

    /**
     * 地区代码: 当前地区 (ISO 3166) 对应的 MCC, 未知为 0
     */
    public int getCountryCode(Context context) {
        return getCountryCodeFromISO(context, getLocale(context).getCountry());
    }

    /**
     * ISO 国家码转 MCC, 未知国家返回 0
     */
    public int getCountryCodeFromISO(Context context, String iso) {
        if (iso == null) {
            return 0;
        }
        // Upper-casing with Locale.ENGLISH avoids locale-specific rules: under a Turkish default,
        // "ie" would turn into "İE" and miss "IE". Input " us " trims and upper-cases to "US" and
        // gives 310, while an empty string matches no key and gives 0.
        Integer mcc = ISO_TO_MCC.get(iso.trim().toUpperCase(Locale.ENGLISH));
        return mcc == null ? 0 : mcc;
    }
}
