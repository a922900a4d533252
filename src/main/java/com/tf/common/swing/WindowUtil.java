package com.tf.common.swing;

import java.awt.Component;
import java.awt.Frame;

/**
 * Window helpers.
 */
public class WindowUtil {
  /** Returns the Frame that holds <b>component</b>, or null. */
  public static Frame findFrame(Component component) {
    while (component != null && !(component instanceof Frame)) {
      component = component.getParent();
    }
    return (Frame) component;
  }
}
