package ru.branerio.fondcinema;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.branerio.fondcinema";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 92;
  public static final String VERSION_NAME = "1.3.61";
  // Fields from build type: release
  public static final int RELEASES = 0;
  // Fields from product flavor: prod
  public static final boolean USE_MOCK = false;
  public static final String HOST = "https://tickets.example/api/";
}
