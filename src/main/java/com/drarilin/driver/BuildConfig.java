package com.drarilin.driver;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
