package pt.beware.common;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.jetbrains.annotations.Nullable;

/** One translation of a key into a language; the connection groups those of one source. */
@DatabaseTable(tableName = "localization")
public class LocalizationEntry extends BaseSync<LocalizationEntry, String> {

    @DatabaseField(id = true)
    String id;
    @DatabaseField(index = true)
    String key;
    @DatabaseField
    String lang;
    @DatabaseField
    String translation;
    @DatabaseField
    String connection;

    LocalizationEntry() {
    }

    public LocalizationEntry(String key, String lang, String translation, @Nullable String connection) {
        this.id = makeSearchId(key, lang);
        this.key = key;
        this.lang = lang;
        this.translation = translation;
        this.connection = connection;
    }

    /** The id of a key's translation; lang "" is no language. */
    public static String makeSearchId(String key, String lang) {
        return lang + ":" + key;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalizationEntry && id.equals(((LocalizationEntry) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
