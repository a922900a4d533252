package com.tf.xcom.addon.webimg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Fires events to any subscribed listeners when the <b>Dialog</b> window is opened, closing or closed.
 */
class DialogWindowListener extends WindowAdapter {
  /** The <b>Dialog</b> window that you want to listen in on. */
  private final ImageSearchDialog dialog;

  /**
   * Each window callback is forwarded to one fire method, so listeners get open, closing and
   * closed in window event order.
   */
  DialogWindowListener(ImageSearchDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Fires an event when the <b>Dialog</b> window is opened.
   */
  public void windowOpened(WindowEvent e) {
    dialog.fireOpen();
  }
  /**
   * Fires an event as soon as the <b>Dialog</b> window is closed.
   */
  public void windowClosed(WindowEvent e) {
    dialog.fireClose();
  }

  /**
   * Fires an event as soon as the <b>Dialog</b> window is closing, but before it is disposed.
   */
  public void windowClosing(WindowEvent we) {
    dialog.fireClosing();
  }
}
