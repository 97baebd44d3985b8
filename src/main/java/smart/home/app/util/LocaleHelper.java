/*
 * Persists one language tag in the private "locale" preferences file. isLanguageChanged writes the
 * tag whenever it differs, and getLocale reads it back. Tags round-trip through toLanguageTag and
 * forLanguageTag, so EN_LOCALE is stored as "en" and ZH_LOCALE as "zh-CN".
 */
package smart.home.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Stores the interface locale the user chose, so that the next start applies it.
 */
public class LocaleHelper {
    public static final Locale EN_LOCALE = Locale.ENGLISH;
    public static final Locale ZH_LOCALE = Locale.SIMPLIFIED_CHINESE;
    private static final String PREFS = "locale";
    private static final String KEY = "language_tag";

    /**
     * Stores the locale and tells whether it differs from the one stored before.
     */
    public static boolean isLanguageChanged(Context context, Locale locale) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String tag = locale.toLanguageTag();
        // With no tag stored yet the stored value is null and never equals, so the first call
        // always stores the tag and returns true.
        if (tag.equals(prefs.getString(KEY, null))) {
            return false;
        }
        // commit writes synchronously, so a getLocale call right after, or a restart, sees the new
        // tag.
        prefs.edit().putString(KEY, tag).commit();
        return true;
    }

    /**
     * The stored locale, or null when none was chosen yet.
     */
    public static Locale getLocale(Context context) {
        String tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        return tag == null ? null : Locale.forLanguageTag(tag);
    }
}
