package com.cynonix.guide;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
