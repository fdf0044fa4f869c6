/*
 * Reads and writes the language under the PREFS_OS_LANGUAGE key in the preferences store named by
 * getPreferencesName.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.l_2;

public class SharedPrefsLanguageStrategy implements LanguageStrategy {

    private final l_2 prefs;

    public SharedPrefsLanguageStrategy(l_2 prefs) {
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public String getLanguage() {
        // Falls back to "en" when nothing is stored, which keeps the NonNull contract.
        return prefs.getString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", "en");
    }

    /**
     * Writes to the same name and key that getLanguage reads, so the next read returns this value.
     */
    public void setLanguage(String language) {
        prefs.saveString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", language);
    }
}
