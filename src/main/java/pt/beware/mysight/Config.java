/*
 * Exposes app-wide settings, mostly taken from BuildConfig; SERVER, CustomerID and showBetaScreen
 * are not final, so they can change at runtime.
 */
package pt.beware.mysight;

import pt.beware.common.BewareApi;

public final class Config {

    public static final int AppId = BuildConfig.APPID;
    public static BewareApi.ServerType SERVER = BewareApi.ServerType.PRODUCTION;

    public static String CustomerID = BuildConfig.CustomerId;

    public static boolean showBetaScreen = false;

    public static final boolean UseAudios = BuildConfig.AUDIOS;

    private Config() {
    }
}
