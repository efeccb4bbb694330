/*
 * Tests Localization: picking the current language by exact code and then by prefix, lookups that
 * fall back across languages and keep misses cached, translations tied to a connection and deleted
 * with it, translating TextViews, and TranslationsJSON's choice of a single translation. The
 * translations helper builds a one-language TranslationsJSON whose store() writes its entries to
 * the database.
 */
package pt.beware.common;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.BaseMySightApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocalizationTest extends AppCase {

    /** lang, key, translation, key, translation... */
    static TranslationsJSON translations(String lang, String... keysAndTranslations) {
        TranslationsJSON translations = new TranslationsJSON();
        HashMap<String, String> map = new HashMap<>();
        // Reads the arguments as key/translation pairs; an odd count makes the last i + 1 fall
        // outside the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndTranslations.length; i += 2) map.put(keysAndTranslations[i], keysAndTranslations[i + 1]);
        translations.put(lang, map);
        return translations;
    }

    @Test
    public void languageMatchesExactlyBeforeByPrefix() {
        BaseMySightApp.setup();
        // Only "pt-br" is stored here, yet "pt" is chosen and "routes" gives "Rotas", not "Rotas
        // BR": an exact language match wins over one that only shares the prefix.
        translations("pt-br", "routes", "Rotas BR").store();
        Localization.setLanguage("pt");
        assertEquals("pt", Localization.getCurrentLanguage());
        assertEquals("pt", Localization.getCurrentLang().code);
        assertEquals("Rotas", Localization.t("routes"));
        // "e" is no language code, so the prefix match picks "en".
        Localization.setLanguage("e");
        assertEquals("en", Localization.getCurrentLanguage());
        assertEquals("en", Localization.getCurrentLang().code);
        // "xx" matches nothing, but getLanguageCode still returns the code as it was set.
        Localization.setLanguage("xx");
        assertEquals("xx", Localization.getLanguageCode());
    }

    @Test
    public void missesFallBackAndStayCachedUntilTheLanguageIsStoredAgain() {
        BaseMySightApp.setup();
        Localization.setLanguage("en");
        assertEquals("Routes", Localization.t("routes"));
        // Asking for another language returns its text without changing the current one, as the
        // next line's "Routes" shows.
        assertEquals("Rotas", Localization.t("routes", "pt"));
        assertEquals("Routes", Localization.t("routes"));
        assertEquals("", Localization.t("later"));
        assertEquals("fallback", Localization.tf("missing", "fallback"));
        assertEquals("missing2", Localization.tf("missing2"));
        // With showMissing on, tf prefixes a miss with the language ("en:missing3"), while t still
        // returns the bare key.
        Localization.setShowMissing(true);
        assertEquals("en:missing3", Localization.tf("missing3"));
        assertEquals("missing4", Localization.t("missing4"));
        // In debug mode anyTranslation marks a found text with "T:".
        Localization.s_debug = true;
        assertEquals("T:Routes", Localization.anyTranslation("routes"));
        Localization.s_debug = false;

        translations("pt", "later", "Depois").store();
        // Storing "pt" leaves the cached English miss in place, so t still returns "".
        assertEquals("", Localization.t("later"));
        // Storing "en-GB" clears the miss, and languagesForKey then lists it as "en".
        translations("en-GB", "later", "Later").store();
        assertEquals("Later", Localization.t("later"));
        assertEquals(List.of("en", "pt"), sorted(Localization.languagesForKey("later")));
    }

    @Test
    public void otherLanguagesAreTriedInOrder() {
        BaseMySightApp.setup();
        translations("pt-br", "a", "A br").store();
        translations("pt", "a", "A pt", "b", "B pt").store();
        translations("en", "a", "A en", "b", "B en", "c", "C en").store();
        translations("", "d", "D").store();
        // With "pt-br" current, tOtherLangs tries pt-br, then pt, then en, then the "" language,
        // and finally returns the key itself, which the five cases a to e check one by one.
        Localization.setLanguage("pt-br");
        assertEquals("A br", Localization.tOtherLangs("a"));
        assertEquals("B pt", Localization.tOtherLangs("b"));
        assertEquals("C en", Localization.tOtherLangs("c"));
        assertEquals("D", Localization.tOtherLangs("d"));
        assertEquals("e", Localization.tOtherLangs("e"));
        // Plain t also falls back from pt-br to pt for "b".
        assertEquals("B pt", Localization.t("b"));
    }

    @Test
    public void connectionsAreDeletedAndTextViewsTranslated() {
        BaseMySightApp.setup();
        Localization.setLanguage("en");
        // store("route1") ties these entries to the connection "route1", which is removed with
        // them on the next call.
        translations("en", "k", "v").store("route1");
        assertEquals(List.of("en"), Localization.languagesForKey("k"));
        // The Connection is given as a lambda that returns "route1", the same value that store was
        // given.
        Localization.deleteByConnection(List.of((Localization.Connection) () -> "route1"));
        assertTrue(Localization.languagesForKey("k").isEmpty());

        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("routes");
        // The TextView's current text is used as the key and replaced with its translation.
        Localization.t(text);
        assertEquals("Routes", text.getText().toString());
        LinearLayout root = new LinearLayout(RuntimeEnvironment.getApplication());
        text.setId(7);
        root.addView(text);
        // tfTextView finds the view with id 7 under root and sets the translation of "sync" on it.
        Localization.tfTextView(root, 7, "sync");
        assertEquals("Update content", text.getText().toString());
    }

    @Test
    public void someTranslationPrefersEnglishThenPortuguese() {
        TranslationsJSON translations = translations("de", "k", "de");
        translations.putAll(translations("pt", "k", "pt"));
        translations.putAll(translations("en", "k", "en"));
        // getSomeTranslation prefers "en", then "pt", then any other language, and returns the key
        // when no language has it.
        assertEquals("en", translations.getSomeTranslation("k"));
        translations.remove("en");
        assertEquals("pt", translations.getSomeTranslation("k"));
        translations.remove("pt");
        assertEquals("de", translations.getSomeTranslation("k"));
        assertEquals("missing", translations.getSomeTranslation("missing"));
        TranslationsJSON.checkTranslations("tag", null, null);

        BaseMySightApp.setup();
        // Only "de" is left after the removals above, so only "de" is stored.
        translations.store();
        assertEquals(List.of("de"), Localization.languagesForKey("k"));
    }

    /**
     * Returns a sorted copy, since the order of languagesForKey is not part of the check.
     */
    private static List<String> sorted(List<String> list) {
        List<String> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return sorted;
    }
}
