package com.tf.xcom.addon.webimg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to action events happening on the <b>SearchPane</b>
 */
class SearchActionListener implements ActionListener {

  private final SearchPane searchPanel;
  SearchActionListener(SearchPane searchPanel) {
    this.searchPanel = searchPanel;
  }

  /**
   * Responds to events from the dropdown, the search button or the derivative check box.
   *
   * @param   event   The action event.
   */
  public void actionPerformed(ActionEvent event) {
    // "comboBoxEdited" is what JComboBox sends when its editor commits. Here it only records
    // history; it does not search.
    if ( event.getSource() == SearchPane.getSearchBox(searchPanel) && event.getActionCommand().equals("comboBoxEdited")) {
      searchPanel.addToHistory((String) SearchPane.getSearchBox(searchPanel).getSelectedItem());
    } else if (event.getSource() == SearchPane.getGoButton(searchPanel)) {
      String query = (String) SearchPane.getSearchBox(searchPanel).getSelectedItem();

      // A null query (nothing typed yet) means there is nothing to search for.
      if (query != null) {
        SearchPane.searchFrom(searchPanel, SearchPane.stripWhitespaceOf(searchPanel, query));
      }
    } else if (event.getSource() == SearchPane.getDerivativeBox(searchPanel))  {
      // Share-alike can be chosen only while derivatives are allowed.
      SearchPane.getShareAlikeBox(searchPanel).setEnabled( SearchPane.getDerivativeBox(searchPanel).isSelected());
    }
  }
}
