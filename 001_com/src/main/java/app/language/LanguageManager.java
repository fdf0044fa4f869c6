/*
 * Supplies the current language through a swappable strategy and keeps the most recently
 * constructed manager as a static instance. The constructor uses the preferences-backed strategy
 * only when a language value is already stored.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.l_2;

public class LanguageManager {

    private static LanguageManager instance;
    private LanguageStrategy strategy;

    public LanguageManager(l_2 prefs) {
        // getInstance returns null until a manager is constructed, and each new construction
        // replaces the stored instance.
        instance = this;

        // Passing null as the default turns this into a presence test: a null result means nothing
        // is stored under PREFS_OS_LANGUAGE, so the other strategy is used.
        if (prefs.getString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", null) != null) {
            strategy = new SharedPrefsLanguageStrategy(prefs);
        } else {
            strategy = new MapEventReporter();
        }
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    @NonNull
    public String getLanguage() {
        return strategy.getLanguage();
    }

    public void setStrategy(LanguageStrategy strategy) {
        this.strategy = strategy;
    }
}
