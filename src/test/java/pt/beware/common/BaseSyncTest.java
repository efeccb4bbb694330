/*
 * Tests BaseSync's static helpers on the localization entry table: storing a batch, switching rows
 * between active and inactive, the queries that return only active rows, and the Parcelable
 * creator that reads a row back by its id. emptyDao runs setup and then deletes every row, so each
 * test starts from an empty table.
 */
package pt.beware.common;

import android.os.Parcel;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.junit.Test;

import pt.beware.mysight.AppCase;
import pt.beware.mysight.app.BaseMySightApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BaseSyncTest extends AppCase {

    /**
     * EN and PT share key and translation and differ only in language, so after storing both there
     * are two rows.
     */
    private static final LocalizationEntry EN = new LocalizationEntry("k", "en", "v", null);
    private static final LocalizationEntry PT = new LocalizationEntry("k", "pt", "v", null);

    private static RuntimeExceptionDao<LocalizationEntry, String> emptyDao() {
        BaseMySightApp.setup();
        RuntimeExceptionDao<LocalizationEntry, String> dao = Localization.getLocalizationDao();
        dao.delete(dao.queryForAll());
        return dao;
    }

    @Test
    public void storeKeepsDuplicatesOnceInOneBatch() {
        RuntimeExceptionDao<LocalizationEntry, String> dao = emptyDao();
        // Three entries give two rows: the second "k"/"en" entry, with translation "v2", ends up
        // in the same row as EN.
        BaseSync.store(List.of(EN, new LocalizationEntry("k", "en", "v2", null), PT), dao);
        assertEquals(2, dao.countOf());
        // A null list stores nothing and throws nothing.
        BaseSync.store(null, dao);
        assertEquals(2, dao.countOf());
    }

    @Test
    public void queriesSkipInactiveRows() {
        RuntimeExceptionDao<LocalizationEntry, String> dao = emptyDao();
        BaseSync.store(List.of(EN, PT), dao);
        BaseSync.deactivate(List.of(EN.getId()), dao);
        assertEquals(List.of(PT), BaseSync.queryForAll(dao));
        assertEquals(List.of(PT), BaseSync.queryForEq("key", "k", dao));
        // queryByIds is typed for Integer ids, so the String-keyed dao goes through
        // withIntegerIds; the ids passed are EN's and PT's own.
        assertEquals(List.of(PT), BaseSync.queryByIds(List.of(EN.getId(), PT.getId()), withIntegerIds(dao)));

        BaseSync.setActiveIn(dao, "id", List.of(EN.getId()), true);
        assertEquals(2, BaseSync.queryForAll(dao).size());
        // deactivateOthers leaves the listed ids active and deactivates every other row; with an
        // empty list, as on the next call, no row stays active.
        BaseSync.deactivateOthers(dao, List.of(EN.getId()));
        assertEquals(List.of(EN), BaseSync.queryForAll(dao));
        BaseSync.deactivateOthers(dao, List.<String>of());
        assertTrue(BaseSync.queryForAll(dao).isEmpty());
        // Storing EN again makes its row active again.
        EN.store();
        assertEquals(List.of(EN), BaseSync.queryForAll(dao));
    }

    @Test
    public void parcelCarriesTheIdAndReadsTheRowBack() {
        emptyDao();
        EN.store();
        Parcel parcel = Parcel.obtain();
        EN.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The parcel holds the entry's id, and the creator reads the row back from the table,
        // which is why the stored translation "v" comes back.
        LocalizationEntry back = BaseSync.getCreator(LocalizationEntry.class, String.class).createFromParcel(parcel);
        assertEquals(EN, back);
        assertEquals("v", back.translation);
        assertEquals(2, BaseSync.getCreator(LocalizationEntry.class, String.class).newArray(2).length);
    }

    @SuppressWarnings("unchecked")
    private static RuntimeExceptionDao<LocalizationEntry, Integer> withIntegerIds(RuntimeExceptionDao<LocalizationEntry, String> dao) {
        return (RuntimeExceptionDao) dao;
    }
}
