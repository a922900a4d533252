package com.tf.common.control;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;

/**
 * Message dialogs.
 */
public class MessageBox {
  /**
   * Shows <b>message</b> in a modal dialog over <b>parent</b>, on the event thread, and waits until it
   * is closed.
   */
  public static void showMessage(Component parent, String message) {
    Runnable show = () -> JOptionPane.showMessageDialog(parent, message);
    if (EventQueue.isDispatchThread()) {
      show.run();
      return;
    }
    try {
      EventQueue.invokeAndWait(show);
    } catch (InterruptedException | InvocationTargetException e) {
      e.printStackTrace();
    }
  }
}
