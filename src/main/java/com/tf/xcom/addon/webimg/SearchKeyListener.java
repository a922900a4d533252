package com.tf.xcom.addon.webimg;

import com.tf.common.swing.TFUIManager;
import com.tf.common.util.PlatformUtil;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Listens for presses (not releases) of the "Enter" key in the editor of the search combo box and, if so, runs the
 * search directly.
 */
class SearchKeyListener implements KeyListener {
  private final SearchPane searchPanel;
  SearchKeyListener(SearchPane searchPanel) {
    this.searchPanel = searchPanel;
  }

  /**
   * Only keyPressed acts, so one Enter gives one search.
   */
  public void keyTyped(KeyEvent e) {
    return;
  }

  /**
   * Makes sure that the Enter key was pressed in the text field of a <b>JComboBox</b> that has the focus, then runs
   * the search with the entered text.
   *
   * @param   e   The Key event when the key is initially pressed.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      JComboBox comboBox = null;
      JTextField textField = null;

      // An editable combo box nests its editor field inside it, so the parents are walked up to
      // find the combo box.
      if (e.getSource() instanceof JTextField) {
        textField = (JTextField) e.getSource();

        Container parent = textField.getParent();

        while (parent != null) {
          if (parent instanceof JComboBox) {
            comboBox = (JComboBox) parent;
            break;
          }
          parent = parent.getParent();
        }
      }

      if (comboBox == null || textField == null) return;

      // Enter in a field without focus is ignored.
      if (!textField.hasFocus()) return;

    	// Only with native look and feel on Mac is the typed text added to history before
    	// searching.
    	if(PlatformUtil.isMac() && TFUIManager.isNativeLookAndFeel()) {
	      searchPanel.addToHistory(textField.getText());
      }
      
    	String query = SearchPane.stripWhitespaceOf(searchPanel, textField.getText());
      if (query != null) SearchPane.searchFrom(searchPanel, query);
    }
  }

  public void keyReleased(KeyEvent e) {
    return;
  }
}
