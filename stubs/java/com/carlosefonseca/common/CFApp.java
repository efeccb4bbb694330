/*
 * Replacement of the personal utility library's CFApp, which can't be had: the app's base
 * Application. It keeps the context, hands the version codes to init() and receives network
 * changes through EventBus.
 */
package com.carlosefonseca.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.carlosefonseca.common.utils.CodeUtils;
import com.carlosefonseca.common.utils.Log;

import de.greenrobot.event.EventBus;

public class CFApp extends Application {
    private static final String TAG = CodeUtils.getTag(CFApp.class);
    private static final String VERSION_KEY = "version";
    private static Context sContext;
    /** True on development devices. */
    protected static boolean test;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        EventBus.getDefault().register(this);
        int currentVersion = 0;
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
        SharedPreferences preferences = getUserPreferences(TAG);
        init(currentVersion, preferences.getInt(VERSION_KEY, 0));
        preferences.edit().putInt(VERSION_KEY, currentVersion).apply();
    }

    /** Called at every start with this version code and the one of the previous start (0 at the first). */
    protected void init(int currentVersion, int previousVersion) {
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isTestDevice() {
        return test;
    }

    public static SharedPreferences getUserPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
