/*
 * Implements every DialogEventListener callback by printing the event's name to standard output,
 * only while Debug.enabled is set. The event object is ignored. ImageSearchDialog.main registers
 * it as the dialog's first listener.
 */
package com.tf.xcom.addon.webimg;

import com.tf.common.debug.Debug;
import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.event.DialogEvent;
import com.tf.xcom.addon.event.DialogEventListener;

/**
 * A skeletal listener that prints the events it receives when debugging is on.
 */
public class LoggingEventListener implements DialogEventListener {
  public void onInsert(DialogDataEvent e) {
    if (Debug.enabled) System.out.println("insert");
  }

  public void onOpen(DialogEvent e) {
    if (Debug.enabled) System.out.println("open");
  }

  public void onClose(DialogEvent e) {
    if (Debug.enabled) System.out.println("close");
  }

  public void onClosing(DialogEvent e) {
    if (Debug.enabled) System.out.println("closing");
  }
}
