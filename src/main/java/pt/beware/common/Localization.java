package pt.beware.common;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.carlosefonseca.common.BaseDatabase;
import com.carlosefonseca.common.CFApp;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.LocalizationUtils;
import com.carlosefonseca.common.utils.Log;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
public final class Localization {

    private static final String TAG = CodeUtils.getTag(Localization.class);
    public static final String KEY_LANGUAGE = "LANGUAGE";
    private static LocalizationUtils.Lang sLang;
    private static SharedPreferences s_preferences;
    private static Locale sCurrentLocale;
    private static String sDefaultLanguage = null; // Use if we can't find a better answer.
    private static String sCurrentLang = null;
    public static boolean s_debug = false;
    public static boolean s_showMissing = false;
    @NotNull private final static Map<String, String> STRINGS_CACHE = new HashMap<>();
    private static String sFutureLanguage;
    // Defaults to false, so t() and tf() use only the cache on a miss unless the other conditions
    // in translate() apply.
    private static boolean s_canHitDb = false;

    /* No Instances */
    private Localization() {
    }

    public static void init() {
        // A language requested before the DB was ready takes precedence over the stored
        // preference.
        if (sFutureLanguage != null) {
            setLanguage(sFutureLanguage);
            sFutureLanguage = null;
        } else {
            setLanguageCode(getLanguageCode());
        }
    }

    public static void setShowMissing(boolean showMissing) {
        s_showMissing = showMissing;
    }

    private static SharedPreferences getUserPreferences() {
        // Fetched once and reused for the life of the process.
        if (s_preferences == null) s_preferences = CFApp.getUserPreferences("LangPrefs");
        return s_preferences;
    }

    public static void setDefaultLanguage(String lang) {
        sDefaultLanguage = lang;
    }

    public static RuntimeExceptionDao<LocalizationEntry, String> getLocalizationDao() {
        return BaseDatabase.getRTDao(LocalizationEntry.class);
    }

    /**
     * Get the language code set by the user, or return the default.<br>
     * If not set and default is not set, returns null.
     */
    @Nullable
    public static String getLanguageCode() {
        return getUserPreferences().getString(KEY_LANGUAGE, sDefaultLanguage);
    }

    public static void clearLanguagePreference() {
        getUserPreferences().edit().remove(KEY_LANGUAGE).apply();
    }

    /**
     * Sets the application language, matching it to a language available in the DB, and stores it in the preferences.<br>
     * If the database is not ready yet, the language is applied later by {@link #init()}.
     */
    public static void setLanguage(@NotNull String languageCode) {
        // Before the DB helper exists, the code is only remembered. init() applies it later, and
        // nothing is stored in the preferences until then.
        if (BaseDatabase.getHelper() == null) {
            sFutureLanguage = languageCode;
            return;
        }

        languageCode = fixCode(languageCode);

        Log.i(TAG, "Setting Language to " + languageCode);
        Log.put("Language", languageCode);
        getUserPreferences().edit().putString(KEY_LANGUAGE, languageCode).apply();
        setLanguageCode(languageCode);
    }

    // After this, getLanguageCode() returns null until a language is stored again, because the
    // default is cleared too.
    public static void clearCurrentLanguage() {
        clearCache();
        clearLanguagePreference();
        sDefaultLanguage = null;
        sCurrentLang = null;
        sCurrentLocale = null;
        sFutureLanguage = null;
        sLang = null;
    }

    public static void setCorrectLanguage(String languageCode) {
        if (BaseDatabase.getHelper() == null) {
            sFutureLanguage = languageCode;
            return;
        }
        Log.i(TAG, "Setting Language to " + languageCode);
        Log.put(TAG, "Language", languageCode);
        // The cache is cleared even when the code is unchanged, in which case setLanguageCode
        // skips the refill and translate() reloads on demand. fixCode is not applied here, so the
        // code is stored as given.
        clearCache();
        getUserPreferences().edit().putString(KEY_LANGUAGE, languageCode).apply();
        setLanguageCode(languageCode);
    }

    /** Returns the language on the DB that equals the code, or else the first one starting with it. Complains and returns the code if none is found. */
    public static String fixCode(String code) {
        String result = code;
        RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();
        String tmpLang = null;
        try {
            QueryBuilder<LocalizationEntry, String> queryBuilder = localizationEntryDao.queryBuilder();
            queryBuilder.groupBy("lang");
            List<LocalizationEntry> query = queryBuilder.query();
            for (LocalizationEntry localizationEntry : query) {
                // An exact match wins at once. Otherwise the first language starting with the code
                // is kept, e.g. "pt" becomes "pt-br" if present. The rows are grouped but not
                // sorted, so "first" follows DB row order.
                if (localizationEntry.lang.equals(code)) {
                    return localizationEntry.lang;
                } else if (tmpLang == null && localizationEntry.lang.startsWith(code)) {
                    tmpLang = localizationEntry.lang;
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception", e);

        }
        // With no match, or after an SQL error, the code comes back unchanged.
        if (tmpLang == null) {
            Log.w(TAG, "Could not match Lang " + code);
        } else {
            result = tmpLang;
        }
        return result;
    }

    /**
     * Sets a language by its short code. Also sets the system language.
     * If this method is the first one to be called, creates the currentLocale and other stuff.
     *
     * @param languageCode the language code, e.g.: en, pt, pt-BR
     */
    private static void setLanguageCode(@NotNull String languageCode) {
        // Reachable despite the annotation: init() passes getLanguageCode(), which is null when
        // neither a preference nor a default is set.
        if (languageCode == null) {
            Log.w(TAG, "setLanguageCode(null) does nothing…");
            return;
        }

        if (BaseDatabase.getHelper() == null) {
            sFutureLanguage = languageCode;
            return;
        }

        final String code = languageCode.toLowerCase();

        Log.i(TAG, "Setting Language Code: " + code);

        // Compared in lowercase, so "PT" and "pt" count as the same language. The system language
        // still gets the original casing.
        if (!code.equals(sCurrentLang)) {
            LocalizationUtils.setSystemLanguage(languageCode);
            sCurrentLang = code;
            sCurrentLocale = LocalizationUtils.getLocale(code);
            sLang = null;
            // Clear before fill, because fillCache returns early on an SQL error and this leaves
            // the cache empty rather than holding the old language.
            clearCache();
            fillCache();
        }
    }

    /**
     * Is initialized by setLanguageCode or setLanguage, but not necessarily by init. Returns null if no language seems to be defined.
     *
     * @return The current language code or null if no language seems to be defined.
     */
    @Nullable
    public static String getCurrentLanguage() {
        // Lazily restores the stored language. If the DB is not ready this only defers it, and
        // null is still returned.
        if (sCurrentLang == null) {
            String languageCode = getLanguageCode();
            if (languageCode != null) {
                setLanguageCode(languageCode);
            }
        }
        return sCurrentLang;
    }

    /** @return the {@link Locale} for {@link #getCurrentLanguage()}, or null if no language is defined. */
    @Nullable
    public static Locale getCurrentLocale() {
        // Set by setLanguageCode on a change. Otherwise derived lazily from getCurrentLanguage().
        if (sCurrentLocale == null) {
            String currentLanguage = getCurrentLanguage();
            if (currentLanguage != null) {
                sCurrentLocale = LocalizationUtils.getLocale(currentLanguage);
            }
        }
        return sCurrentLocale;
    }

    /** Returns a Lang for the {@link #getCurrentLanguage() current language}, or null if no language is defined. */
    @Nullable
    public static LocalizationUtils.Lang getCurrentLang() {
        // Built once per language: setLanguageCode and clearCurrentLanguage reset it.
        if (sLang == null) {
            String code = getCurrentLanguage();
            if (code != null) {
                sLang = new LocalizationUtils.Lang(code);
            }
        }
        return sLang;
    }

    public static List<String> languagesForKey(String key) {
        RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();
        List<String> list = new ArrayList<>();
        try {
            List<LocalizationEntry> entries = localizationEntryDao.queryForEq("key", key);
            for (LocalizationEntry entry : entries) {
                list.add(entry.lang);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception @ languagesForKey", e);
            // Any failure yields an empty list, never null.
            list = new ArrayList<>();
        }
        return list;
    }

    private static void clearCache() {
        Log.v(TAG, "Clearing language cache.");
        STRINGS_CACHE.clear();
    }

    public static void fillCache() {
        if (sCurrentLang != null) {
            Log.v(TAG, "Will cache localization strings for " + sCurrentLang);
            final RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();
            final List<LocalizationEntry> localizationEntries;
            try {
                Where<LocalizationEntry, String> where = localizationEntryDao.queryBuilder().where();
                where.eq("lang", sCurrentLang);
                localizationEntries = where.query();
            } catch (SQLException e) {
                Log.e(TAG, "Exception @ setCache", e);
                return;
            }
            // Only the refill holds this lock. Other reads and writes of the cache do not take it.
            synchronized (STRINGS_CACHE) {
                STRINGS_CACHE.clear();
                for (LocalizationEntry localizationEntry : localizationEntries) {
                    STRINGS_CACHE.put(localizationEntry.key, localizationEntry.translation);
                }
            }
            Log.v(TAG, "Cached " + STRINGS_CACHE.size() + " strings : " + sCurrentLang);
        }
    }

    /**
     * @param key       The key to translate
     * @param fallback  If translation is not found, returns this. Otherwise the key or an empty string.
     * @param canHitDb  Pass true to allow querying DB. Set to false if calling the method often.
     */
    @NotNull
    public static String translate(String key, @NotNull String lang, @Nullable String fallback, boolean canHitDb) {
        String translation;
        // A null key logs a stack trace and yields "", never the key or a fallback.
        if (key == null) {
            Log.w(TAG, "", new RuntimeException("key is null"));
            return "";
        }

        // Refills after anything emptied the cache while a language stayed set, such as
        // storeTranslations touching the current language or setCorrectLanguage with an unchanged
        // code.
        if (sCurrentLang != null && STRINGS_CACHE.isEmpty()) {
            fillCache();
        }

        // The cache holds only the current language: another language is neither read from it
        // nor written into it.
        boolean otherLang = sCurrentLang != null && !sCurrentLang.equals(lang);
        translation = otherLang ? null : STRINGS_CACHE.get(key);

        if (null == translation) {
            // The cache holds only the current language, so a miss goes to the DB when asked for
            // another language, when no language is set, or when the cache is empty. Otherwise a
            // miss with canHitDb false never queries, which keeps loops cheap.
            if (canHitDb || sCurrentLang == null || !lang.equals(sCurrentLang) || STRINGS_CACHE.isEmpty()) {
                translation = getTranslation(key, lang, fallback);
            }

            if (translation == null) {
                if (fallback != null) {
                    translation = fallback;
                } else if (s_showMissing) translation = key;
                else translation = "";

                // For the current language, the miss result, whether fallback, key or "", is cached
                // under the key alone. Later calls for this key get it without querying until the
                // cache is cleared.
                if (!otherLang) STRINGS_CACHE.put(key, translation);
                Log.v(TAG, "Translation " + lang + ":" + key + " wasn't found. Returning key/fallback.");
            }
        }
        // The prefix is added after caching, so the cache keeps plain values and toggling s_debug
        // takes effect at once.
        if (s_debug) translation = "T:" + translation;
        return translation;
    }

    /**
     * Gets the best translation for the key passed / current language in the database. No caching.
     */
    static String getTranslation(@NotNull String key, String lang, @Nullable String fallback) {
        // On an SQL error the key itself is returned, not the fallback.
        String r = key;

        if (lang == null) {
            Log.w(TAG, "Please set the current Language!");
        }

        Log.v(TAG, "Hitting the DB for the translation of '" + key + "' to " + lang);

        RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();
        QueryBuilder<LocalizationEntry, String> queryBuilder = localizationEntryDao.queryBuilder();
        LocalizationEntry localizationEntry;
        try {
            queryBuilder.where().like("id", LocalizationEntry.makeSearchId(key, lang));
            localizationEntry = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage() + "", e);
            return r;
        }

        // The second query ignores language and takes whichever row the DB returns first.
        if (localizationEntry == null) {
            // Not found. Tries again with the key in any language. Does not sort results.
            try {
                queryBuilder = localizationEntryDao.queryBuilder();
                queryBuilder.where().eq("key", key);
                localizationEntry = queryBuilder.queryForFirst();
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage() + "", e);
                return r;
            }
        }

        if (localizationEntry != null) {
            Log.v(TAG, "Found " + localizationEntry.id);
            r = localizationEntry.translation;
        } else {
            if (fallback != null) {
                r = fallback;
            } else {
                r = key;
            }
        }
        return r;
    }

    /**
     * Gets the translation for the first of the given languages that has one.
     *
     * @param key       Localization key
     * @param fallback  The fallback to be returned if a proper translation is not found
     * @param languages The language codes to try, in order
     * @return Returns the translation or the fallback. Returns key if everything else fails.
     */
    static String getTranslation(@NotNull String key, @Nullable String fallback, String... languages) {
        Log.v(TAG, "Hitting the DB for the translation of '" + key + "' to " + Arrays.toString(languages));

        RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();

        QueryBuilder<LocalizationEntry, String> queryBuilder = localizationEntryDao.queryBuilder();
        LocalizationEntry localizationEntry;
        for (String language : languages) {
            try {
                queryBuilder.where().like("id", LocalizationEntry.makeSearchId(key, language));
                localizationEntry = queryBuilder.queryForFirst();
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage() + "", e);
                // An SQL error on any language stops the search and returns the key, skipping
                // later languages and the fallback.
                return key;
            }
            if (localizationEntry != null) {
                Log.v(TAG, "Found " + localizationEntry.id);
                return localizationEntry.translation;
            }
        }
        return (fallback != null) ? fallback : key;
    }

    public static void storeTranslations(final TranslationsJSON translations) {
        storeTranslations(translations, null);
    }

    /**
     * Stores the translations, tagged with the given connection. Clears the cache if the current language is affected.
     */
    public static void storeTranslations(final TranslationsJSON translations, @Nullable final String connection) {
        RuntimeExceptionDao<LocalizationEntry, String> localizationEntryDao = getLocalizationDao();

        // A one-element array, so the anonymous Callable can set a flag the outer method reads
        // after the batch.
        final boolean[] touchesCurrentLang = new boolean[1];
        touchesCurrentLang[0] = false;

        localizationEntryDao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                int i = 0;

                for (Map.Entry<String, HashMap<String, String>> stringMapEntry : translations.entrySet()) {
                    String lang = stringMapEntry.getKey().toLowerCase();
                    // "en-gb" entries are stored as plain "en".
                    if (lang.equals("en-gb")) lang = "en";
                    // Compared after lowercasing, matching the lowercase sCurrentLang kept by
                    // setLanguageCode.
                    touchesCurrentLang[0] |= lang.equals(sCurrentLang);

                    for (Map.Entry<String, String> e : stringMapEntry.getValue().entrySet()) {
                        LocalizationEntry lEntry = new LocalizationEntry(e.getKey(), lang, e.getValue(), connection);
                        // store() returns a count, summed here for the log line.
                        i += lEntry.store(localizationEntryDao);
                    }
                }
                Log.v(TAG, i + " localized texts entered for connection " + connection);

                return null;
            }
        });

        // The whole cache is dropped, not just the touched keys. The next translate() refills it
        // from the DB.
        if (touchesCurrentLang[0]) STRINGS_CACHE.clear();
    }

    public static boolean hasTranslations() {
        return !isEmpty();
    }

    public static boolean isEmpty() {
        return getLocalizationDao().countOf() == 0;
    }

    public static void deleteTranslationsForConnection(final String connection) {
        Log.d(TAG, "DELETING " + connection);
        DeleteBuilder<LocalizationEntry, String> builder = getLocalizationDao().deleteBuilder();
        try {
            builder.where().eq("connection", connection);
            builder.delete();
            clearCache();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage() + "", e);
        }
    }

    public static void deleteTranslationsForConnection(final List<String> connections) {
        Log.d(TAG, "DELETING " + connections);

        DeleteBuilder<LocalizationEntry, String> builder = getLocalizationDao().deleteBuilder();
        try {
            builder.where().in("connection", connections);
            builder.delete();
            clearCache();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage() + "", e);
        }
    }

    /** Translates the text of the TextViews with the given ids in a given root view using {@link #t(String)} */
    public static void t(ViewGroup root, int... textViewIds) {
        for (int i : textViewIds) {
            TextView tv = (TextView) root.findViewById(i);
            // The view's current text is used as the key and replaced by its translation, so
            // running this twice translates the translated text.
            if (tv != null) tv.setText(t(String.valueOf(tv.getText())));
        }
    }

    /** Translates the text of all given TextViews using {@link #t(String)}
     * as long as they are not null references. */
    public static void t(TextView... textViews) {
        if (textViews != null) {
            for (TextView tv : textViews) {
                if (tv != null) tv.setText(t(String.valueOf(tv.getText())));
            }
        }
    }


    /** Translate a key to the current language. */
    public static String t(String key) {
        return translate(key, sCurrentLang, null, s_canHitDb);
    }

    /** Translate a key to a specific language. */
    public static String t(String key, String language) {
        return translate(key, language, null, s_canHitDb);
    }

    /**
     * Translate a key to the current language, falling back to the key.<br>
     * If missing translations are supposed to be shown, the fallback is "lang:key".<br>
     * Returns the key if no language was set.
     */
    @NotNull
    public static String tf(String key) {
        // With s_showMissing the fallback shows the language, e.g. "pt:title". Without a current
        // language the key comes back with no lookup at all.
        return sCurrentLang != null ? translate(key, sCurrentLang, (s_showMissing ? sCurrentLang + ":" + key : key), s_canHitDb) : key;
    }

    /** Looks for a translation in the current language, its base language, English and then no language. Caches the result. */
    @NotNull
    public static String tOtherLangs(String key) {
        String r = null;

        if (null != sCurrentLang) {

            r = STRINGS_CACHE.get(key);

            if (r != null) return r;

            // Codes of five or more characters also try their first two letters, e.g. "pt-br"
            // tries "pt-br", "pt", "en", then "".
            if (sCurrentLang.length() >= 5) {
                r = getTranslation(key, null, sCurrentLang, sCurrentLang.substring(0, 2), "en", "");
            } else {
                r = getTranslation(key, null, sCurrentLang, "en", "");
            }
        }

        // Only reached with no current language, because the varargs lookup with a null fallback
        // returns the key rather than null.
        if (r == null) r = getTranslation(key, null, "en", "");

        // Cached whatever the result, including the key itself, so later t() calls for this key
        // return it.
        STRINGS_CACHE.put(key, r);

        return r;
    }

    /**
     * Translate a key to the current language with a custom fallback.<br>
     * Returns the fallback if no language was set.
     */
    @NotNull
    public static String tf(String key, @NotNull String fallback) {
        return sCurrentLang != null ? translate(key, sCurrentLang, fallback, s_canHitDb) : fallback;
    }

    /**
     * Translates the key to the current language (or English), always allowing DB queries.
     */
    public static String anyTranslation(String key) {
        // Uses "en" when no language is set and always allows a DB query on a cache miss.
        return translate(key, StringUtils.defaultString(sCurrentLang, "en"), null, true);
    }

    public static void cacheConnection(String translationConnection) {
        List<LocalizationEntry> localizationEntries = getTranslationsForConnection(translationConnection);
        // Added on top of the existing cache without clearing it, and limited to the current
        // language by getTranslationsForConnection.
        for (LocalizationEntry localizationEntry : localizationEntries) {
            STRINGS_CACHE.put(localizationEntry.key, localizationEntry.translation);
        }
    }

    @NotNull
    public static List<LocalizationEntry> getTranslationsForConnection(final String translationConnection) {
        List<LocalizationEntry> list;
        try {
            QueryBuilder<LocalizationEntry, String> builder = getLocalizationDao().queryBuilder();
            builder.where().eq("connection", translationConnection)
                    .and().eq("lang", sCurrentLang);
            list = builder.query();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage() + "", e);
            return Collections.emptyList();
        }
        return list;
    }

    public static void tfTextView(ViewGroup viewGroup, int viewId, String translationKey) {
        TextView viewById = (TextView) viewGroup.findViewById(viewId);
        viewById.setText(tf(translationKey));
    }

    public static void tfTextViewHint(ViewGroup viewGroup, int viewId, String translationKey) {
        TextView viewById = (TextView) viewGroup.findViewById(viewId);
        viewById.setHint(tf(translationKey));
    }

    public static void deleteByConnection(Collection<? extends Connection> connections) {
        ArrayList<String> strings = new ArrayList<>();
        // One connection id per item. All are deleted in a single IN query.
        for (Connection connection : connections) {
            strings.add(connection.getTranslationConnection());
        }
        deleteTranslationsForConnection(strings);
    }

    public static boolean canHitDb() {
        return s_canHitDb;
    }

    /**
     * Allow the {@code tf(key)} method to try loading uncached information from the DB.<br>
     * NOT to be used on translation loops.
     */
    public static void setCanHitDb(boolean s_canHitDb) {
        Localization.s_canHitDb = s_canHitDb;
    }

    public interface Connection {
        String getTranslationConnection();
    }
}
