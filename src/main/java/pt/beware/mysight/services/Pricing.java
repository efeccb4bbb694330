/*
 * Resolves the locale named by the build's CURRENCY_LOCALE and returns its currency's symbol as
 * that locale writes it.
 */
package pt.beware.mysight.services;

import com.carlosefonseca.common.utils.LocalizationUtils;

import java.util.Currency;
import java.util.Locale;

import pt.beware.mysight.BuildConfig;

public final class Pricing {

    private Pricing() {
    }

    /** The symbol of BuildConfig.CURRENCY_LOCALE's currency, e.g. "€" for pt_PT. */
    public static String getCurrencySymbol() {
        Locale locale = LocalizationUtils.getLocale(BuildConfig.CURRENCY_LOCALE);
        return Currency.getInstance(locale).getSymbol(locale);
    }
}
