/*
 * Stand-in for the crash-reporting service wrapper, which is not rebuilt: a remote logger that
 * sends nothing.
 */
package com.carlosefonseca.common.logging;

import android.content.Context;

import com.carlosefonseca.common.utils.Log;

public class CrashlyticsWrapper implements Log.RemoteLogger {

    public CrashlyticsWrapper(Context context) {
    }

    @Override
    public void log(int priority, String tag, String message) {
    }

    @Override
    public void put(String key, String value) {
    }
}
