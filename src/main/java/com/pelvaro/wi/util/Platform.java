package com.pelvaro.wi.util;

public class Platform {
  private static boolean isDotNet;

  static {
    try {
      isDotNet = false;
      // No System.Array on java platform
      if (Class.forName("System.Array") != null) {
        isDotNet = true;
      }
    }
    catch (Exception e) {
      // Do nothing because System.Array is not on Java platform.
    }
  }

  // No instances allowed
  private Platform() {}

  public static boolean isDotNet() {
    return isDotNet;
  }

  public static boolean isJava() {
    return !isDotNet;
  }
}
