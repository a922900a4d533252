package com.tf.common.util;

/**
 * Tells which operating system the program runs on.
 */
public class PlatformUtil {
  private static final String OS = System.getProperty("os.name", "").toLowerCase();

  public static boolean isMac() {
    return OS.startsWith("mac");
  }

  public static boolean isWindows() {
    return OS.startsWith("windows");
  }
}
