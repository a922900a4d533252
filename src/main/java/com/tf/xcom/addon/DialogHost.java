package com.tf.xcom.addon;

import com.tf.common.swing.WindowUtil;
import com.tf.common.util.PlatformUtil;
import com.tf.xcom.addon.event.DialogEventListener;
import com.tf.xcom.addon.webimg.ImageSearchDialog;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Opens or focuses the image search <b>Dialog</b>. One <b>DialogHost</b> is kept per owner window; the <b>Dialog</b>
 * is attached to that window.
 * <p>
 * <b>DialogHost</b> attaches the Dialog to the root window of the given component. If none can be found, a shared
 * <b>Frame</b> is created and used instead.
 */
public class DialogHost {
  private final DialogEventListener listener;

  /**
   * The window that the <b>Dialog</b> attaches itself to.
   */
  private final Window owner;

  /**
   * The dialog that is opened or focused by the <code>showDialog()</code> method. It is assigned lazily.
   */
  private ImageSearchDialog dialog = null;

  public static Map instances = null;
  public static Frame defaultFrame = null;

  /**
   * Creates a new <b>DialogHost</b> object that is attached to a window. Once this object is created, the dialog can be
   * opened or focused.
   * @param owner the window that owns the <b>Dialog</b>.
   * @param listener the listener registered with the <b>Dialog</b>.
   */
  private DialogHost(Component owner, DialogEventListener listener) {
    // The cast expects a Window; open() only passes a root window found from the component, or the
    // shared Frame.
    this.owner = (Window) owner;
    this.listener = listener;
  }

  /**
   * Opens or focuses the <b>Dialog</b>. The <b>Dialog</b> is created lazily, thus it is instantiated only once per
   * <b>DialogHost</b>.
   */
  private final void showDialog() {
    // Modal everywhere except Mac, where the dialog is shown non-modal. The flag is used only when
    // the dialog is first created.
    boolean modal = true;

    if (PlatformUtil.isMac()) {
      modal = false;
    }

    // Created once per host, so later calls keep the first dialog and the listener it was built
    // with.
    if (dialog == null) {
      // The owner may be a dialog; the search dialog then belongs to the frame that holds it.
      dialog = new ImageSearchDialog(WindowUtil.findFrame(owner), modal, listener, true);
    }

    dialog.setLocationRelativeTo(owner);
    dialog.setVisible(true);
  }

  /**
   * Opens or focuses a <b>Dialog</b> that is owned by the root window of the given component. Each
   * <b>DialogHost</b> is stored in a map indexed by its owner window, so calling open() again for the same window
   * reuses it; if no window is found, a shared <b>Frame</b> is used as owner.
   */
  public static final void open(Component owner, DialogEventListener listener) {
    if (instances == null) {
      instances = Collections.synchronizedMap(new HashMap());
    }

    // The shared Frame is created on the first call, even if a root window is found.
    if (defaultFrame == null) {
      defaultFrame = new Frame();
    }

    if (owner != null) {
      // getRoot gives the top-level ancestor; inside an applet that is the Applet itself, which is
      // not a Window, so its frame is looked up next.
      owner = SwingUtilities.getRoot(owner);
    }

    if (owner instanceof Applet) {
      owner = WindowUtil.findFrame(owner);
    }

    if (owner == null) {
      owner = defaultFrame;
    }

    // Keyed by owner window: the listener passed to a later call for the same window is never
    // registered.
    DialogHost host = (DialogHost) instances.get(owner);

    if (host == null) {
      host = new DialogHost(owner, listener);
      instances.put(owner, host);
    }

    host.showDialog();
  }
}
