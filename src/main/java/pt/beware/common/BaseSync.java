/*
 * Keeps ORMLite entities in sync with incoming data by marking rows active or inactive rather than
 * deleting them, and storing each object's hashCode() next to it. Instances save themselves
 * through store(), which sets active and does a create-or-update, and the static store() saves a
 * whole collection in one batch. The static helpers take a RuntimeExceptionDao and add an "active
 * = true" condition to their queries, or rewrite the active column in bulk. Parcel support writes
 * only the id, and the Creator loads the object back from the database by that id.
 */
package pt.beware.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.carlosefonseca.common.BaseDatabase;
import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.ListUtils;
import com.carlosefonseca.common.utils.Log;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.Array;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A base class that helps with the database sync.
 * <p/>
 * Stores the hashCode() in the DB and keeps an <code>active</code> flag for each row. <br/>
 *
 * @param <T> The Object class
 * @param <I> The Object's primary key class.
 */
public abstract class BaseSync<T extends BaseSync, I> extends BaseDaoEnabled<T, I> implements ListUtils.Id<I> {

    private static final String TAG = CodeUtils.getTag(BaseSync.class);

    /**
     * Filled from hashCode() on every store(), so the row holds the value the object had when it
     * was saved.
     */
    @DatabaseField
    protected int hashCode;

    /**
     * Set to true by store() and changed in bulk by the setActive* helpers; the query helpers
     * return only rows where it is true.
     */
    @SuppressWarnings("unused")
    @DatabaseField
    protected boolean active;

    /**
     * Falls back to the DAO that BaseDatabase keeps for the runtime class when none is attached,
     * so objects built outside a DAO can still use the base-class operations.
     */
    @Override
    public Dao<T, I> getDao() {
        Dao<T, I> dao = super.getDao();
        return dao != null ? dao : BaseDatabase.getDao_(getClass());
    }

    private RuntimeExceptionDao<T, I> getRTDaoAuto() {
        return BaseDatabase.getRTDao(getClass());
    }

    public int store() {
        return store(getRTDaoAuto());
    }

    /**
     * Sets hashCode and active before createOrUpdate, so both columns are written in the same
     * statement; returns the number of rows changed.
     */
    public int store(RuntimeExceptionDao<T, I> dao) {
        hashCode = hashCode();
        active = true;
        return dao.createOrUpdate((T) this).getNumLinesChanged();
    }

    /**
     * Stores every item of the collection (duplicates removed) in a single batch, marking them active.
     * <p/>
     * To be used so:
     * <pre>
     *     public static int store(final @Nullable Collection&lt;SubClass&gt; collection) {
     *         BaseSync.store(collection, getRTDao_());
     *     }
     * </pre>
     * <p/>
     * in subclass.
     */
    public static <T extends BaseSync<T, I>, I> void store(final @Nullable Collection<T> collection, final @NotNull RuntimeExceptionDao<T, I> dao) {
        // A null or empty collection is skipped before any batch is opened.
        if (collection == null || collection.isEmpty()) return;

        final Collection<T> finalCollection;
        // Sets are used as they are; other collections are copied into a HashSet, so items that
        // are equal by equals()/hashCode() are stored once.
        if (collection instanceof Set) {
            finalCollection = collection;
        } else {
            finalCollection = new HashSet<T>(collection);
        }
        // Every item is stored inside one callBatchTasks call rather than as separate writes.
        dao.callBatchTasks(new Callable() {
            @Nullable
            @Override
            public Object call() throws Exception {
                for (T item : finalCollection) {
                    item.store(dao);
                }
                return null;
            }
        });
    }

    /**
     * Returns the RT DAO for the class that encloses the anonymous class created in {@link #getSubclass()}.
     */
    private static RuntimeExceptionDao<?, Object> getRTDao_() {
        return BaseDatabase.getRTDao(getSubclass());
    }

    /**
     * The anonymous class is declared in this method, so getEnclosingClass() returns the class
     * this code is compiled in.
     */
    @SuppressWarnings({"rawtypes", "rawtypes"})
    private static Class<?> getSubclass() {
        return new Object() {
        }.getClass().getEnclosingClass();
    }

    /**
     * The filter reads "active = true AND id = ?", matched on the "id" column; queryForFirst gives
     * null when no active row matches, and SQL errors come back as RuntimeException.
     */
    protected static <T, I> T queryForId(RuntimeExceptionDao<T, Integer> dao, I id) {
        try {
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            final Where<T, Integer> where = queryBuilder.where();
            filterActiveAnd(where).eq("id", id);
            return queryBuilder.queryForFirst();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @NotNull
    protected static <T> List<T> queryForAll(RuntimeExceptionDao<T, ?> dao) {
        try {
            return filterActive(dao.queryBuilder()).query();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts a fresh WHERE on the builder, so it must be the first condition set on that builder.
     */
    private static <T, I> QueryBuilder<T, I> filterActive(final QueryBuilder<T, I> builder) {
        // Filter for active = true
        try {
            builder.where().eq("active", true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return builder;
    }

    /**
     * Adds "AND active = true" after a condition the caller has already placed on the Where.
     */
    protected static <T, I> Where<T, I> andFilterActive(Where<T, I> where) {
        try {
            return where.and().eq("active", true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds "active = true AND" and returns the Where with the AND still open; the caller must add
     * the next condition, as queryForId and queryByIds do.
     */
    protected static <T, I> Where<T, I> filterActiveAnd(Where<T, I> where) {
        try {
            return where.eq("active", true).and();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets from the DB all the active Objects whose id is in the given list.
     *
     * @param list The list of IDs to lookup.
     * @return The matching active objects <em>(or throws an exception)</em>
     */
    @NotNull
    public static <T, I> List<T> queryByIds(List<I> list, RuntimeExceptionDao<T, Integer> dao) {
        try {
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            final Where<T, Integer> where = queryBuilder.where();
            // Gives "active = true AND id IN (list)".
            filterActiveAnd(where).in("id", list);
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e("get(" + list + ") -> " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unused")
    public static <T, O> List<T> queryForEq(String fieldName, O value, RuntimeExceptionDao<T, ?> dao) {
        try {
            QueryBuilder<T, ?> builder = dao.queryBuilder();
            final Where<T, ?> where = builder.where();
            // Any column can be matched; only active rows are returned.
            filterActiveAnd(where).eq(fieldName, value);
            return builder.query();
        } catch (SQLException e) {
            Log.e(CodeUtils.getTag(getSubclass()), "" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls the super refresh, or refreshes through the RT DAO when no DAO is set.
     */
    @Override
    public int refresh() {
        try {
            // Checks the DAO attached by super.getDao() rather than this class's getDao(), so an
            // object with no attached DAO is refreshed through BaseDatabase's RT DAO for its
            // runtime class.
            final Dao<T, I> dao = super.getDao();
            if (dao != null) {
                return super.refresh();
            } else {
                return getRTDaoAuto().refresh((T) this);
            }
        } catch (SQLException e) {
            Log.e(CodeUtils.getTag(getClass()), "" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls the super update
     */
    @Override
    public int update() {
        try {
            return super.update();
        } catch (SQLException e) {
            Log.e(CodeUtils.getTag(getClass()), "" + e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    public static <I, T extends BaseSync<T, I>> int deactivateAll(RuntimeExceptionDao<T, I> dao) {
        return setActive(dao, false);
    }

    public static <I, T extends BaseSync<T, I>> int deactivate(Iterable<I> list, RuntimeExceptionDao<T, I> dao) {
        return deactivate(dao, "id", list);
    }

    public static <I, T extends BaseSync<T, I>> int deactivate(RuntimeExceptionDao<T, I> dao, String fieldName, Iterable<I> list) {
        return setActiveIn(dao, fieldName, list, false);
    }

    /**
     * Writes the given active value to every row whose fieldName value is in list, whatever its
     * current state, and returns the update count.
     */
    public static <I, T extends BaseSync<T, I>> int setActiveIn(RuntimeExceptionDao<T, I> dao, String fieldName, Iterable<I> list, boolean active) {
        UpdateBuilder<T, ?> updateBuilder = dao.updateBuilder();
        try {
            updateBuilder.updateColumnValue("active", active);
            Where<T, ?> where = updateBuilder.where();
            where.in(fieldName, list);
            return updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static <I, T extends BaseSync<T, I>> int setActive(RuntimeExceptionDao<T, I> dao, boolean active) {
        return setActiveNotIn(dao, null, null, active);
    }

    /**
     * The WHERE clause is added only when fieldName and list are both non-null and list has at
     * least one element; otherwise the update has no filter and sets every row.
     */
    public static <I, T extends BaseSync<T, I>> int setActiveNotIn(RuntimeExceptionDao<T, I> dao, @Nullable String fieldName, @Nullable Iterable<I> list, boolean active) {
        UpdateBuilder<T, ?> updateBuilder = dao.updateBuilder();
        try {
            updateBuilder.updateColumnValue("active", active);
            if (fieldName != null && list != null && list.iterator().hasNext()) {
                Where<T, ?> where = updateBuilder.where();
                where.notIn(fieldName, list);
            }
            return updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deactivates all the elements <strong>not</strong> in the provided <code>notIn</code>
     */
    public static <I, T extends BaseSync<T, I>> int deactivateOthers(RuntimeExceptionDao<T, I> dao, Iterable<I> notIn) {
        // Ids found in notIn stay untouched and all other rows get active = false. With an empty
        // notIn, setActiveNotIn adds no filter, so every row is deactivated.
        return setActiveNotIn(dao, "id", notIn, false);
    }

    /**
     * Gets the set of ids for a given list.
     */
    @NotNull
    public static <I, T extends BaseSync<T, I>> HashSet<I> getIds(List<T> objects) {
        // Equal ids are collapsed, so the set can be smaller than objects.
        HashSet<I> ids = new HashSet<I>();
        for (T object : objects) {
            ids.add(object.getId());
        }
        return ids;
    }

    @Override
    public abstract I getId();

    // ================================================================================
    // <editor-fold desc="Parcelable">
    // ================================================================================
    public void writeToParcel(Parcel dest, @SuppressWarnings("UnusedParameters") int flags) {
        // Only the id is written; subclasses that write more need to call super.writeToParcel(dest, flags) first.

        I id = getId();
        // Only Integer and String ids can be written, as a single int or string; any other id type
        // throws.
        if (id instanceof Integer) {
            dest.writeInt((Integer) id);
        } else if (id instanceof String) {
            dest.writeString((String) id);
        } else {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    public void readFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int describeContents() {
        return 0;
    }

    protected static <T, I> Parcelable.Creator<T> getCreator(final Class<T> clazz, final Class<I> classId) {
        return new Parcelable.Creator<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public T createFromParcel(Parcel parcel) {
                // Reads the id with the same type that writeToParcel wrote, using classId, then
                // loads the row through queryForId on the class's RT DAO, with no active filter.
                // The result is null if the row is not in the database.
                if (classId.equals(Integer.class)) {
                    return (T) BaseDatabase.getRTDao(clazz).queryForId(parcel.readInt());
                } else if (classId.equals(String.class)) {
                    return (T) BaseDatabase.getRTDao(clazz).queryForId(parcel.readString());
                } else {
                    throw new UnsupportedOperationException("Not implemented");
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int i) {
                // Array.newInstance is used because a generic T[] cannot be created directly.
                return (T[]) Array.newInstance(clazz, i);
            }
        };
    }
    // </editor-fold desc="Parcelable">
}
