package com.mellaza.cs_umc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mellaza.cs_umc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.2.4";
  // Fields from build type: release; a system property of the same name sets a host or the socket cookie.
  public static final String API_REST_HOST = System.getProperty("API_REST_HOST", "http://203.0.113.1/api/");
  public static final String SOCKET_HOST = System.getProperty("SOCKET_HOST", "http://203.0.113.1/api/");
  public static final String IMAGE_REST_HOST = System.getProperty("IMAGE_REST_HOST", "http://203.0.113.1/api/");
  public static final String SOCKET_COOKIE = System.getProperty("SOCKET_COOKIE", "session=abcd");
}
