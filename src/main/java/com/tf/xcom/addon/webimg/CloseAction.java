package com.tf.xcom.addon.webimg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * When this action is called, the dialog must close itself
 */
class CloseAction extends AbstractAction {
  private final ImageSearchDialog dialog;

  /** Constructor */
  CloseAction(ImageSearchDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    // dispose() is overridden to hide, so Escape only hides the dialog and the same instance can
    // be shown again.
    dialog.dispose();
  }
}
