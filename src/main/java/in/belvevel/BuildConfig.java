package in.belvevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.belvevel";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.0.2";
  public static final int VERSION_CODE = 62;
}
