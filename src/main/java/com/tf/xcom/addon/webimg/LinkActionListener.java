package com.tf.xcom.addon.webimg;

import com.tf.common.util.TFSystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Responds to link events
 */
class LinkActionListener implements ActionListener {
  private final ImageMenu menu;
  LinkActionListener(ImageMenu menu) {
    this.menu = menu;
  }

  /**
   * Opens the link in a browser, or puts the chosen text into the search box.
   * @param ae   Action event that is generated. <b>getActionCommand()</b> holds the link or the text.
   */
  public void actionPerformed(ActionEvent ae) {
    // Only the item returned by getFlickrItem opens a URL, and its action command is the address.
    // Any other source puts the command into the search box history.
    if (ae.getSource() == ImageMenu.getFlickrItem(menu)) {
      try {
        // Failures are printed only; the user sees nothing.
        TFSystemUtil.openUrl(ae.getActionCommand());
      } catch (MalformedURLException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      ViewerPane.getDialog(ImageMenu.getOwner(menu)).setSearchText(ae.getActionCommand());
    }
  }
}
