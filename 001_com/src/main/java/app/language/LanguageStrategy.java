/*
 * Contract for any source that yields the current language, which must never be null.
 */
package app.language;

import androidx.annotation.NonNull;

public interface LanguageStrategy {

    @NonNull
    String getLanguage();
}
