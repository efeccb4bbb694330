/*
 * Holds translation tables keyed by language code, each mapping a string key to its translated
 * text, and passes them to Localization for storage with or without a connection argument.
 * getSomeTranslation looks a key up across the languages until one table has it, and falls back to
 * the key itself.
 */
package pt.beware.common;

import com.carlosefonseca.common.utils.ListUtils;
import com.carlosefonseca.common.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class TranslationsJSON extends HashMap<String, HashMap<String,String>> {

    public static class TranslationsContainerJSON {
        public TranslationsJSON translations;
    }

    /**
     * Only logs a warning, adding the JSON's text when one is given; a null table and an empty one
     * are treated alike and nothing is thrown.
     */
    public static void checkTranslations(String tag, @Nullable Object json, TranslationsJSON translations) {
        if (translations == null || translations.isEmpty()) {
            Log.w(tag, "No Translations on JSON " + (json == null ? "" : "@ " + json.toString()));
        }
    }
    public void store () {
        Localization.storeTranslations(this);
    }
    public void store (String connection) {
        Localization.storeTranslations(this, connection);
    }

    /**
     * Returns the key itself when the map is empty or no language table holds it.
     */
    public String getSomeTranslation(String key) {
        if (!isEmpty()) {
            ArrayList<String> list = new ArrayList<String>();
            list.addAll(keySet());
            ListUtils.moveToTop(list, "pt");
            // "en" is moved after "pt", so English is placed ahead of Portuguese, and the other
            // languages follow in key-set order.
            ListUtils.moveToTop(list,"en");
            for (String lang : list) {
                String trans = getTranslation(key, lang);
                if (trans != null) return trans;
            }
        }
        return key;
    }

    @Nullable
    protected String getTranslation(String key, String lang) {
        HashMap<String, String> stringHashMap = get(lang);
        if (stringHashMap != null) {
            String trans = stringHashMap.get(key);
            if (trans != null) return trans;
        }
        return null;
    }
}
