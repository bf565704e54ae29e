package com.dalvevex.dictionary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalvevex.dictionary";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 200924;
  public static final String VERSION_NAME = "20.0.9.24";
}
