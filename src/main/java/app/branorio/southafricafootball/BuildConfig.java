package app.branorio.southafricafootball;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.branorio.southafricafootball";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "3.3";
  public static final String API_URL = "https://api-football-v1.p.rapidapi.com/v2/";
  public static final String API_KEY = "YOUR_API_KEY";
  // The site's address: the system property site.url replaces it.
  public static final String PREDICTION_BASE_URL = System.getProperty("site.url", "https://www.predictz.com/");
  public static final String STANDING_BASE_URL = PREDICTION_BASE_URL + "league-tables/";
  public static final String RESULT_BASE_URL = PREDICTION_BASE_URL + "results/";
  public static final String STATISTIC_BASE_URL = PREDICTION_BASE_URL + "betting-statistics/";
  public static final String OPEN_APP_ADS = "YOUR_OPEN_APP_AD_UNIT_ID";
  public static final String BANNER_SMALL = "YOUR_BANNER_SMALL_AD_UNIT_ID";
  public static final String BANNER_RECT = "YOUR_BANNER_RECT_AD_UNIT_ID";
  public static final String NATIVE_ADS = "YOUR_NATIVE_AD_UNIT_ID";
  public static final String INTERSTIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
