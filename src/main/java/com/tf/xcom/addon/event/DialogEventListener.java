package com.tf.xcom.addon.event;

import java.util.EventListener;

/**
 * Receives the events of a dialog.
 */
public interface DialogEventListener extends EventListener {
  /** The user chose an image to insert. */
  void onInsert(DialogDataEvent e);

  void onOpen(DialogEvent e);

  void onClose(DialogEvent e);

  void onClosing(DialogEvent e);
}
