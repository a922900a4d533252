/*
 * Wraps a ResourceBundle found by base name, locale and class loader, and reads its strings by
 * key.
 */
package com.tf.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The strings of a component, read from a properties bundle.
 */
public class TFResourceBundle {
  private final ResourceBundle bundle;

  private TFResourceBundle(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  public static TFResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
    return new TFResourceBundle(ResourceBundle.getBundle(baseName, locale, loader));
  }

  /**
   * A missing key throws MissingResourceException, as ResourceBundle.getString does.
   */
  public String getString(String key) {
    return bundle.getString(key);
  }
}
