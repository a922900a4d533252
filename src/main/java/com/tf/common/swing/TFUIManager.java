package com.tf.common.swing;

import javax.swing.UIManager;

/**
 * Sets up the look and feel of the user interface.
 */
public class TFUIManager {
  /** Uses the system's look and feel; the default one stays if it cannot be set. */
  public static void initialize() {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Whether the look and feel in use is the system's own. */
  public static boolean isNativeLookAndFeel() {
    return UIManager.getLookAndFeel().getClass().getName().equals(UIManager.getSystemLookAndFeelClassName());
  }
}
