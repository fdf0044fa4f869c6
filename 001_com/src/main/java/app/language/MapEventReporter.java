/*
 * Converts the default locale's language into the code reported as the app language.
 */
package app.language;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 默认策略：取系统语言。旧 ISO 代码换成新代码（iw→he、in→id、ji→yi），中文带上地区（zh-CN / zh-TW）。
 */
public class MapEventReporter implements LanguageStrategy {

    @NonNull
    @Override
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        switch (language) {
            case "iw":
                return "he";
            case "in":
                return "id";
            case "ji":
                return "yi";
            case "zh":
                // For example, Locale zh_TW gives "zh-TW". A Chinese locale with no country gives
                // "zh-".
                return language + "-" + locale.getCountry();
            default:
                return language;
        }
    }
}
