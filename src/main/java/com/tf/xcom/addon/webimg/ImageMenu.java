/*
 * Builds a reusable popup for one image, in which every item reports to a single
 * LinkActionListener built around this menu. The constructor creates all items once. Afterwards
 * callers only retarget the first item through setFlickrCommand and change the text and visibility
 * of the slots through showTags, so the same menu serves every click. The static accessors give
 * other classes in the package the first item and the owning pane.
 */
package com.tf.xcom.addon.webimg;

import com.tf.common.control.TFMenuItem;
import com.tf.common.control.TFPopupMenu;

import java.awt.Color;

/**
 * Popup for one image: a first item whose action command is set per image, a separator, then a
 * hidden header and ten hidden slots filled by showTags.
 */
class ImageMenu extends TFPopupMenu {
   private int itemCount;
   private TFMenuItem flickrItem;
   private TFMenuItem tagHeader;
   private TFMenuItem[] tagItems;
   private final ViewerPane owner;

   public ImageMenu(ViewerPane owner) {
      this.owner = owner;
      // Fixed slot count: showTags never shows more entries than this.
      this.itemCount = 10;
      this.tagItems = new TFMenuItem[this.itemCount];
      this.buildItems();
   }

   private void buildItems() {
      // One listener instance is shared by the first item and by every slot.
      LinkActionListener listener = new LinkActionListener(this);
      this.flickrItem = new TFMenuItem(WebImgStrings.GOTO_FLICKR);
      this.flickrItem.addActionListener(listener);
      this.add(this.flickrItem);
      this.addSeparator();
      this.tagHeader = new TFMenuItem(WebImgStrings.TAG_ITEM);
      this.tagHeader.setVisible(false);
      this.add(this.tagHeader);

      for(int index = 0; index < this.itemCount; ++index) {
         this.tagItems[index] = new TFMenuItem();
         this.tagItems[index].addActionListener(listener);
         this.tagItems[index].setVisible(false);
         this.add(this.tagItems[index]);
      }

   }

   public void setFlickrCommand(String command) {
      this.flickrItem.setActionCommand(command);
   }

   public void showTags(String[] entries) {
      if(entries == null) {
         this.hideTags();
      } else {
         int count = entries.length;
         if(count == 0) {
            this.hideTags();
         } else {
            // Extra entries are dropped: with 14 entries only the first 10 are shown.
            if(count > this.itemCount) {
               count = this.itemCount;
            }

            this.tagHeader.setVisible(true);

            int index;
            for(index = 0; index < count; ++index) {
               this.tagItems[index].setVisible(true);
               this.tagItems[index].setText(entries[index]);
               this.tagItems[index].setForeground(Color.GRAY);
            }

            // Slots filled by a longer earlier call are hidden again. For example, 7 entries
            // followed by 3 entries hides slots 3 to 6.
            for(index = count; index < this.itemCount; ++index) {
               this.tagItems[index].setVisible(false);
            }
         }
      }

   }

   private void hideTags() {
      this.tagHeader.setVisible(false);

      for(int index = 0; index < this.itemCount; ++index) {
         this.tagItems[index].setVisible(false);
      }

   }

   static TFMenuItem getFlickrItem(ImageMenu menu) {
      return menu.flickrItem;
   }

   static ViewerPane getOwner(ImageMenu menu) {
      return menu.owner;
   }
}
