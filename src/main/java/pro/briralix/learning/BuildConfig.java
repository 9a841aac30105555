package pro.briralix.learning;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "app.example.learning";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.2.8";
  public static final String API_BASE_URL = "https://learning.example/wp-json/mk-mobile/v1/";
}
