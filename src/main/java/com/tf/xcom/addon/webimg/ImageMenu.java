package com.tf.xcom.addon.webimg;

import com.tf.common.control.TFMenuItem;
import com.tf.common.control.TFPopupMenu;

import java.awt.Color;

/**
 * Popup for one image: a first item whose action command is set per image, a separator, then a
 * hidden header and ten hidden slots filled by showHistory.
 */
class ImageMenu extends TFPopupMenu {
   private int itemCount;
   private TFMenuItem clearItem;
   private TFMenuItem historyHeader;
   private TFMenuItem[] historyItems;
   private final ViewerPane owner;

   public ImageMenu(ViewerPane owner) {
      this.owner = owner;
      this.itemCount = 10;
      this.historyItems = new TFMenuItem[this.itemCount];
      this.buildItems();
   }

   private void buildItems() {
      LinkActionListener listener = new LinkActionListener(this);
      this.clearItem = new TFMenuItem(WebImgStrings.GOTO_FLICKR);
      this.clearItem.addActionListener(listener);
      this.add(this.clearItem);
      this.addSeparator();
      this.historyHeader = new TFMenuItem(WebImgStrings.TAG_ITEM);
      this.historyHeader.setVisible(false);
      this.add(this.historyHeader);

      // The loop bound 10 matches itemCount, the length of historyItems.
      for(int index = 0; index < 10; ++index) {
         this.historyItems[index] = new TFMenuItem();
         this.historyItems[index].addActionListener(listener);
         this.historyItems[index].setVisible(false);
         this.add(this.historyItems[index]);
      }

   }

   public void setClearCommand(String command) {
      this.clearItem.setActionCommand(command);
   }

   /**
    * Null or empty input hides the header and every slot. Otherwise up to ten entries are shown in
    * gray and the remaining slots are hidden; e.g. 12 entries show the first 10.
    */
   public void showHistory(String[] entries) {
      if(entries == null) {
         this.hideHistory();
      } else {
         int count = entries.length;
         if(count == 0) {
            this.hideHistory();
         } else {
            if(count > this.itemCount) {
               count = this.itemCount;
            }

            this.historyHeader.setVisible(true);

            int index;
            for(index = 0; index < count; ++index) {
               this.historyItems[index].setVisible(true);
               this.historyItems[index].setText(entries[index]);
               this.historyItems[index].setForeground(Color.GRAY);
            }

            for(index = count; index < this.itemCount; ++index) {
               this.historyItems[index].setVisible(false);
            }
         }
      }

   }

   private void hideHistory() {
      this.historyHeader.setVisible(false);

      for(int index = 0; index < this.itemCount; ++index) {
         this.historyItems[index].setVisible(false);
      }

   }

   /**
    * Static accessors for other classes in this package.
    */
   static TFMenuItem getClearItem(ImageMenu menu) {
      return menu.clearItem;
   }

   static ViewerPane getOwner(ImageMenu menu) {
      return menu.owner;
   }
}
