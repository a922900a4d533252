/*
 * Drives DialogHost.open as a host program would, against the Flickr stub: from a button in a
 * frame, and from a button inside a dialog owned by a frame. The first test checks that the dialog
 * is modal and compact, and that insert reports the chosen image and hides the dialog. It also
 * checks that a second open reuses the same dialog with its page kept. The second test checks that
 * the dialog's owner is the frame and that the window's close sends onClose.
 */
package com.tf.xcom.addon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.event.DialogEvent;
import com.tf.xcom.addon.webimg.DialogFixture;
import com.tf.xcom.addon.webimg.ImageSearchDialog;
import com.tf.xcom.addon.webimg.LoggingEventListener;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A host program opens the dialog through DialogHost. */
class DialogHostTest {
  @BeforeAll
  static void startStub() throws Exception {
    DialogFixture.startStub();
  }

  @Test
  void opensOneModalCompactDialogPerWindowThatInsertHides() throws Exception {
    List inserts = new ArrayList();
    JButton button = new JButton("Insert a picture");
    JFrame frame = DialogFixture.onEdt(() -> {
      JFrame host = new JFrame("Host");
      host.getContentPane().add(button);
      host.pack();
      host.setVisible(true);
      return host;
    });
    LoggingEventListener listener = new LoggingEventListener() {
      public void onInsert(DialogDataEvent e) {
        inserts.add(e);
      }
    };
    // open goes through invokeLater, not onEdt, because showing a modal dialog blocks that call
    // until the dialog is hidden; the test thread polls instead.
    SwingUtilities.invokeLater(() -> DialogHost.open(button, listener));
    DialogFixture.await(() -> dialogOf(frame) != null && dialogOf(frame).isVisible());
    ImageSearchDialog dialog = dialogOf(frame);
    assertTrue(dialog.isModal());
    assertTrue(dialog.isCompact());

    DialogFixture ui = new DialogFixture(dialog);
    ui.searchFor("tulip");
    DialogFixture.onEdt(() -> {
      ui.list.setSelectedIndex(0);
      ui.button("CID_BTN_INSERT").doClick();
      return null;
    });
    assertEquals(1, inserts.size());
    assertEquals("Tulip field 1", ((DialogDataEvent) inserts.get(0)).getTitle());
    // Insert hides the compact dialog, unlike the standalone one in ImageSearchDialogTest, which
    // stays visible.
    assertFalse(dialog.isVisible());

    SwingUtilities.invokeLater(() -> DialogHost.open(button, listener));
    DialogFixture.await(dialog::isVisible);
    // The frame still owns exactly one window, the same dialog, so the second open reuses it
    // instead of creating another.
    assertSame(dialog, dialogOf(frame));
    // The pager still shows the tulip search's page, so results survive the dialog being hidden
    // and shown again.
    assertEquals("1 / 1", ui.pager.getText());
    ui.close();
  }

  @Test
  void opensFromAComponentInADialogAndTellsTheListenerWhenClosed() throws Exception {
    List closes = new ArrayList();
    JButton button = new JButton("Insert a picture");
    JFrame frame = DialogFixture.onEdt(() -> {
      JFrame host = new JFrame("Host");
      JDialog options = new JDialog(host, "Options");
      options.getContentPane().add(button);
      options.pack();
      options.setVisible(true);
      return host;
    });
    SwingUtilities.invokeLater(() -> DialogHost.open(button, new LoggingEventListener() {
      public void onClose(DialogEvent e) {
        closes.add(e);
      }
    }));
    DialogFixture.await(() -> DialogFixture.findShowing(ImageSearchDialog.class) != null);
    ImageSearchDialog dialog = (ImageSearchDialog) DialogFixture.findShowing(ImageSearchDialog.class);
    // The owner is the frame above the options dialog, not the dialog that holds the button.
    assertSame(frame, dialog.getOwner());

    // The close button
    SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    DialogFixture.await(() -> closes.size() == 1);
    assertFalse(dialog.isVisible());
  }

  private static ImageSearchDialog dialogOf(JFrame frame) {
    // Expects the dialog to be the frame's only owned window; any other count gives null, so await
    // keeps polling.
    Window[] owned = frame.getOwnedWindows();
    return owned.length == 1 ? (ImageSearchDialog) owned[0] : null;
  }
}
