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
    // Escape disposes the dialog, which tells the listeners; the same instance can be shown again.
    dialog.dispose();
  }
}
