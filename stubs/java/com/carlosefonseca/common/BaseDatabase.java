/*
 * Replacement of the personal utility library's BaseDatabase, which can't be had: holds the
 * ORMLite helper that the app opens and hands out its DAOs.
 */
package com.carlosefonseca.common;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;

import org.jetbrains.annotations.Nullable;

public class BaseDatabase {
    private static OrmLiteSqliteOpenHelper sHelper;

    public static void setHelper(@Nullable OrmLiteSqliteOpenHelper helper) {
        sHelper = helper;
    }

    /** Null until the app has opened its database. */
    @Nullable
    public static OrmLiteSqliteOpenHelper getHelper() {
        return sHelper;
    }

    @SuppressWarnings("unchecked")
    public static <T, I> Dao<T, I> getDao_(Class<?> clazz) {
        try {
            return (Dao<T, I>) sHelper.getDao((Class) clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T, I> RuntimeExceptionDao<T, I> getRTDao(Class<?> clazz) {
        return (RuntimeExceptionDao<T, I>) sHelper.getRuntimeExceptionDao((Class) clazz);
    }
}
