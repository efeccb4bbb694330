package pt.beware.mysight;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "pt.beware.mysight.barcelona";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "barcelona";
    public static final int VERSION_CODE = 134;
    public static final String VERSION_NAME = "";
  public static final String ANALYTICS = "YOUR_ANALYTICS_ID";
  public static final boolean AUDIOS = false;
  public static final String CURRENCY_LOCALE = "pt_PT";
  public static final String CustomerId = "YOUR_CUSTOMER_ID";
  public static final boolean GAME = false;
  public static final boolean PROD = true;
  public static final String facebookAppId = "YOUR_FACEBOOK_APP_ID";
  public static final int APPID = 4;
  public static final String GIT = "4e36645";
  public static final boolean SHOWS_BUSES = true;
  public static final boolean SHOWS_BUS_COLORS = true;
  public static final boolean SHOWS_ROUTES_PIN = false;
  public static final boolean GAME_PRODUCTION = true;
  public static final String GAME_CUSTOMER = "YOUR_GAME_CUSTOMER_ID";
  public static final boolean SURVEY = false;
  public static final String SURVEY_CUSTOMER = "YOUR_SURVEY_CUSTOMER_ID";
  public static final boolean TICKET_DIALOGS = true;
}
