package com.evtatia.pepapp;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
