/*
 * Shows image thumbnails as a list that wraps horizontally into three rows of fixed 98 by 104
 * cells, one selectable at a time. Each cell is a centred icon with no text. setItems refills the
 * shared DefaultListModel.
 */
package com.tf.xcom.addon.webimg.viewer;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * The thumbnails of a page of results, as a grid of three rows; holds <b>ImageListItem</b>s in a
 * <b>DefaultListModel</b>.
 */
@SuppressWarnings("serial")
public class ImageList extends JList {
  public ImageList() {
    super(new DefaultListModel());
    setLayoutOrientation(JList.HORIZONTAL_WRAP);
    setVisibleRowCount(3);
    setFixedCellWidth(98);
    setFixedCellHeight(104);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
        // Passing null as the value keeps the default renderer from drawing the item's toString as
        // text, while selection and focus colours still apply.
        super.getListCellRendererComponent(list, null, index, selected, focused);
        // Every value in the model must be an ImageListItem, or this cast fails.
        ImageListItem item = (ImageListItem) value;
        setIcon(item.getThumbnail());
        setHorizontalAlignment(CENTER);
        return this;
      }
    });
  }

  /** Replaces the items with <b>items</b>. */
  public void setItems(List items) {
    DefaultListModel model = (DefaultListModel) getModel();
    // Clearing first keeps thumbnails of the previous page from staying in the list.
    model.clear();
    for (int i = 0; i < items.size(); i++) {
      model.addElement(items.get(i));
    }
  }
}
