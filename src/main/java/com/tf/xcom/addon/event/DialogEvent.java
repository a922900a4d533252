package com.tf.xcom.addon.event;

import java.util.EventObject;

/**
 * An event of a dialog: opened, closing, closed.
 */
@SuppressWarnings("serial")
public class DialogEvent extends EventObject {
  public DialogEvent(Object source) {
    super(source);
  }
}
