package com.tf.common.control;

import javax.swing.JPopupMenu;

/**
 * A popup menu.
 */
@SuppressWarnings("serial")
public class TFPopupMenu extends JPopupMenu {
  /** Whether the popup may be drawn inside its window rather than as a window of its own. */
  public void setLightWeightEnabled(boolean enabled) {
    setLightWeightPopupEnabled(enabled);
  }
}
