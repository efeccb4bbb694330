/*
 * Creates the app's SQLite schema through OrmLite and registers the helper with BaseDatabase,
 * which the package's DAO lookups such as getPointRuntimeDao go through. Android calls onCreate
 * once, when the database file is first made, and it builds the route, route point, point and
 * localization tables.
 */
package pt.beware.RouteCore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.carlosefonseca.common.BaseDatabase;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import pt.beware.common.LocalizationEntry;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "routecore.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * onCreate creates these tables in this order, and an entity class missing from this list gets
     * no table.
     */
    private static final Class<?>[] TABLES = {Route.class, RoutePoint.class, Point.class, LocalizationEntry.class};

    private DatabaseHelper(Context context) {
        // Version 1 with a null cursor factory. Raising the version makes Android call onUpgrade,
        // whose body is empty.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** Opens the database and registers it with BaseDatabase. */
    public static void open(Context context) {
        BaseDatabase.setHelper(new DatabaseHelper(context));
    }

    public static RuntimeExceptionDao<Point, Integer> getPointRuntimeDao() {
        return BaseDatabase.getRTDao(Point.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate cannot throw the checked SQLException, so a failure on any table stops the
            // loop and is rethrown as an unchecked exception.
            for (Class<?> table : TABLES) TableUtils.createTable(connectionSource, table);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
