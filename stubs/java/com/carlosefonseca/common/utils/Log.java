/*
 * Replacement of the personal utility library's Log, which can't be had: writes to android.util.Log,
 * keeps the values put for the remote logger and hands it what reaches its level.
 */
package com.carlosefonseca.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class Log {
    private static final String TAG = "Log";
    private static final Map<String, String> VALUES = new LinkedHashMap<>();
    private static RemoteLogger sRemoteLogger;
    private static int sRemoteLevel = android.util.Log.WARN;

    private Log() {
    }

    public interface RemoteLogger {
        void log(int priority, String tag, String message);

        void put(String key, String value);
    }

    public static void setRemoteLogger(RemoteLogger logger) {
        setRemoteLogger(logger, sRemoteLevel);
    }

    public static void setRemoteLogger(RemoteLogger logger, int level) {
        sRemoteLogger = logger;
        sRemoteLevel = level;
        for (Map.Entry<String, String> entry : VALUES.entrySet()) logger.put(entry.getKey(), entry.getValue());
    }

    public static void setUserEmail(String email) {
        put("UserEmail", email);
    }

    public static boolean isConsoleLogging() {
        return true;
    }

    public static void put(String key, Object value) {
        VALUES.put(key, String.valueOf(value));
        if (sRemoteLogger != null) sRemoteLogger.put(key, String.valueOf(value));
    }

    public static void put(String tag, String key, Object value) {
        put(tag + "." + key, value);
    }

    private static void log(int priority, String tag, String message, @Nullable Throwable t) {
        if (t != null) message += '\n' + android.util.Log.getStackTraceString(t);
        android.util.Log.println(priority, tag, message);
        if (sRemoteLogger != null && priority >= sRemoteLevel) sRemoteLogger.log(priority, tag, message);
    }

    public static void v(String tag, String message) {
        log(android.util.Log.VERBOSE, tag, message, null);
    }

    public static void d(String message) {
        log(android.util.Log.DEBUG, TAG, message, null);
    }

    public static void d(String tag, String message) {
        log(android.util.Log.DEBUG, tag, message, null);
    }

    public static void i(String tag, String message) {
        log(android.util.Log.INFO, tag, message, null);
    }

    public static void w(String tag, String message) {
        log(android.util.Log.WARN, tag, message, null);
    }

    public static void w(String tag, String message, Throwable t) {
        log(android.util.Log.WARN, tag, message, t);
    }

    public static void e(String message, Throwable t) {
        log(android.util.Log.ERROR, TAG, message, t);
    }

    public static void e(String tag, String message) {
        log(android.util.Log.ERROR, tag, message, null);
    }

    public static void e(String tag, String message, Throwable t) {
        log(android.util.Log.ERROR, tag, message, t);
    }
}
