/*
 * Mouse listener for the license links in the search pane. A click on one of the two labels
 * returned by SearchPane opens the license-info or create-license address, both read from system
 * properties by ImageSearchDialog. Entering, pressing or clicking turns the dialog cursor into a
 * hand.
 */
package com.tf.xcom.addon.webimg;

import com.tf.common.util.TFSystemUtil;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Responds to mouse movement and clicks in the search pane
 */
class LinkMouseListener implements MouseListener {
  private final SearchPane searchPanel;
  LinkMouseListener(SearchPane searchPanel) {
    this.searchPanel = searchPanel;
  }

  /** Launches a web page on the user's default browser */
  public void mouseClicked(MouseEvent event) {
    SearchPane.getDialog(searchPanel).setCursor(new Cursor(Cursor.HAND_CURSOR));
    try {
      // The source is matched by identity against the two labels from SearchPane, so a click from
      // any other component opens nothing.
      if (event.getSource() == SearchPane.getLicenseInfoLabel(searchPanel)) {
        TFSystemUtil.openUrl(ImageSearchDialog.licenseInfoUrl);
      } else if (event.getSource() == SearchPane.getCreateLicenseLabel(searchPanel)) {
        TFSystemUtil.openUrl(ImageSearchDialog.createLicenseUrl);
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Changes the cursor to a hand */
  public void mousePressed(MouseEvent event) {
    SearchPane.getDialog(searchPanel).setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  public void mouseReleased(MouseEvent event) {}

  /** Changes the cursor to a hand */
  public void mouseEntered(MouseEvent event) {
    SearchPane.getDialog(searchPanel).setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  public void mouseExited(MouseEvent event) {
    // Leaving the label puts back the wait cursor while a search is running, so the busy state set
    // by startSearch is not lost; otherwise it restores the default cursor.
    if (SearchPane.getDialog(searchPanel).isSearchingNow()) {
      SearchPane.getDialog(searchPanel).setCursor(new Cursor(Cursor.WAIT_CURSOR));
    } else {
      SearchPane.getDialog(searchPanel).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
