/* Replacement of the personal utility library's LocalizationUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.carlosefonseca.common.CFApp;

import java.util.Locale;

public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    public static class Lang {
        public final String code;

        public Lang(String code) {
            this.code = code;
        }
    }

    /** Sets the app's configuration locale. */
    public static void setSystemLanguage(String code) {
        Resources resources = CFApp.getContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(getLocale(code));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** "pt-br" gives pt_BR, "en" gives en. */
    public static Locale getLocale(String code) {
        String[] parts = code.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US)) : new Locale(parts[0]);
    }
}
