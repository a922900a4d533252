/*
 * A JMenuItem with the same empty and text constructors and nothing added.
 */
package com.tf.common.control;

import javax.swing.JMenuItem;

/**
 * A menu item.
 */
@SuppressWarnings("serial")
public class TFMenuItem extends JMenuItem {
  public TFMenuItem() {
  }

  public TFMenuItem(String text) {
    super(text);
  }
}
