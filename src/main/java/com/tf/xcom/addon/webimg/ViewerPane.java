/*
 * Shows search results as a list of image items with paging buttons and an insert button, and
 * passes user actions to ImageSearchModel. Each button carries a fixed action command, and
 * actionPerformed dispatches on it to the model's paging calls. Insert, a double click, or Enter
 * or Space on the list all go through downloadSelected. That method fetches the selected image
 * from the model and hands it to the dialog through fireInsert. A popup trigger on the list
 * selects the row under the pointer and shows an ImageMenu filled with that image's URL and tags.
 */
package com.tf.xcom.addon.webimg;

import com.tf.common.swing.TFUIManager;
import com.tf.common.util.PlatformUtil;
import com.tf.io.webimg.DownloadImageObject;
import com.tf.io.webimg.ImageInfo;
import com.tf.xcom.addon.webimg.viewer.ImageList;
import com.tf.xcom.addon.webimg.viewer.ImageListItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ViewerPane extends com.tf.common.abs.AbstractUIPanel implements MouseListener, ActionListener, KeyListener {
   private ImageSearchDialog dialog;
   private ImageList imageList;
   private JButton firstButton;
   private JButton preFiveButton;
   private JButton preButton;
   private JButton nextButton;
   private JButton nextFiveButton;
   private JButton insertButton;
   private JButton lastButton;
   private ImageMenu popupMenu;
   private ImageSearchModel controller;
   private String currentQuery;
   /**
    * These sizes are used by computeButtonSize, which runs only on Windows with a non-native look
    * and feel.
    */
   private int minButtonHeight = 29;
   private int buttonPaddingWidth = 30;
   private int buttonExtraHeight = 15;

   public ViewerPane(ImageSearchDialog dialog, ImageSearchModel controller) {
      this.dialog = dialog;
      this.controller = controller;
      // Registration happens before initUI, so the model holds this pane before any of its widgets
      // exist.
      this.controller.setViewerPane(this);
      this.initUI();
      this.addListeners();
      // The list starts empty, and the popup menu is created last.
      this.populateList(new ImageInfo[0]);
      this.createPopupMenu();
   }

   private void initUI() {
      this.loadUI("com/tf/xcom/addon/webimg/resources/ViewerPane.ui", WebImgStrings.getResources());
      this.setOpaque(true);
      this.setBackground(Color.WHITE);
      this.imageList = new ImageList();
      JPanel mainPanel = (JPanel)this.getUIComponent("CID_MAIN");
      mainPanel.setOpaque(true);
      mainPanel.setBackground(Color.WHITE);
      JPanel northPanel = (JPanel)this.getUIComponent("CID_NORTH");
      northPanel.setOpaque(true);
      northPanel.setBackground(Color.WHITE);
      JLabel logoLabel = (JLabel)this.getUIComponent("CID_LB_FLICKRLOGO");
      logoLabel.setIcon(com.tf.common.swing.IconLoader.getIcon("com/tf/xcom/addon/webimg/images/image_flickr.png", ViewerPane.class));
      JPanel centerPanel = (JPanel)this.getUIComponent("CID_CENTER");
      centerPanel.setLayout(new BorderLayout());
      centerPanel.add(this.imageList);
      this.firstButton = (JButton)this.getUIComponent("CID_BTN_FIRST");
      this.preFiveButton = (JButton)this.getUIComponent("CID_BTN_PREFIVE");
      this.preButton = (JButton)this.getUIComponent("CID_BTN_PRE");
      this.nextButton = (JButton)this.getUIComponent("CID_BTN_NEXT");
      this.nextFiveButton = (JButton)this.getUIComponent("CID_BTN_NEXTFIVE");
      this.insertButton = (JButton)this.getUIComponent("CID_BTN_INSERT");
      this.lastButton = (JButton)this.getUIComponent("CID_BTN_LAST");
      this.firstButton.setToolTipText(WebImgStrings.FIRST_TOOLTIP);
      this.preFiveButton.setToolTipText(WebImgStrings.PREVIOUS_FIVE_TOOLTIP);
      this.preButton.setToolTipText(WebImgStrings.PREVIOUS_TOOLTIP);
      this.nextButton.setToolTipText(WebImgStrings.NEXT_TOOLTIP);
      this.nextFiveButton.setToolTipText(WebImgStrings.NEXT_FIVE_TOOLTIP);
      this.lastButton.setToolTipText(WebImgStrings.LAST_TOOLTIP);
      // Custom button sizes apply only on Windows when the native look and feel is not in use.
      // Elsewhere the look and feel's own sizes stand.
      if(PlatformUtil.isWindows() && !TFUIManager.isNativeLookAndFeel()) {
         this.applyButtonSizes();
      }

      this.registerActionCommands();
      JPanel southPanel = (JPanel)this.getUIComponent("CID_SOUTH");
      southPanel.setOpaque(true);
      southPanel.setBackground(Color.WHITE);
      JPanel statusPanel = (JPanel)this.getUIComponent("CID_STATUS");
      statusPanel.setOpaque(true);
      statusPanel.setBackground(Color.WHITE);
      statusPanel.setVisible(false);
   }

   private void applyButtonSizes() {
      this.firstButton.setPreferredSize(this.computeButtonSize(this.firstButton));
      this.preFiveButton.setPreferredSize(this.computeButtonSize(this.preFiveButton));
      this.preButton.setPreferredSize(this.computeButtonSize(this.preButton));
      this.nextButton.setPreferredSize(this.computeButtonSize(this.nextButton));
      this.nextFiveButton.setPreferredSize(this.computeButtonSize(this.nextFiveButton));
      this.insertButton.setPreferredSize(this.computeButtonSize(this.insertButton));
      this.lastButton.setPreferredSize(this.computeButtonSize(this.lastButton));
      this.firstButton.setOpaque(false);
      this.preFiveButton.setOpaque(false);
      this.preButton.setOpaque(false);
      this.nextButton.setOpaque(false);
      this.nextFiveButton.setOpaque(false);
      this.insertButton.setOpaque(false);
      this.lastButton.setOpaque(false);
   }

   private void addListeners() {
      this.imageList.addMouseListener(this);
      this.imageList.addKeyListener(this);
   }

   private void createPopupMenu() {
      this.popupMenu = new ImageMenu(this);
   }

   /**
    * Width is the text width plus 30, so a 40-pixel label gives 70. Height is 29 for any font
    * height below 29, otherwise the font height plus 15. A font height of 16 gives 29, while a
    * font height of 29 gives 44.
    */
   private Dimension computeButtonSize(JComponent component) {
      Dimension size = new Dimension();
      AbstractButton button = (AbstractButton)component;
      FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
      size.width = fontMetrics.stringWidth(button.getText()) + this.buttonPaddingWidth;
      if(fontMetrics.getHeight() < this.minButtonHeight) {
         size.height = this.minButtonHeight;
      } else {
         size.height = fontMetrics.getHeight() + this.buttonExtraHeight;
      }

      return size;
   }

   /**
    * These strings must match the ones compared in actionPerformed.
    */
   private void registerActionCommands() {
      this.firstButton.setActionCommand("first");
      this.preFiveButton.setActionCommand("prefive");
      this.preButton.setActionCommand("pre");
      this.nextButton.setActionCommand("next");
      this.nextFiveButton.setActionCommand("nextfive");
      this.insertButton.setActionCommand("insert");
      this.lastButton.setActionCommand("last");
      this.firstButton.addActionListener(this);
      this.preFiveButton.addActionListener(this);
      this.preButton.addActionListener(this);
      this.nextButton.addActionListener(this);
      this.nextFiveButton.addActionListener(this);
      this.insertButton.addActionListener(this);
      this.lastButton.addActionListener(this);
   }

   public void actionPerformed(ActionEvent event) {
      String command = event.getActionCommand();
      // Events without a command are ignored entirely, including the focus request below.
      if(command == null) {
         return;
      }

      if(command.equals("first")) {
         this.controller.reloadFirstPage();
      } else if(command.equals("prefive")) {
         this.controller.previousFivePages();
      } else if(command.equals("pre")) {
         this.controller.previousPage();
      } else if(command.equals("next")) {
         this.controller.nextPage();
      } else if(command.equals("nextfive")) {
         this.controller.nextFivePages();
      } else if(command.equals("insert")) {
         this.downloadSelected();
      } else if(command.equals("last")) {
         this.controller.lastPage();
      }

      // Focus returns to the clicked button. The cast holds because this listener is registered
      // only on the seven buttons.
      JComponent source = (JComponent)event.getSource();
      source.requestFocus();
   }

   /**
    * Needs both a current query from the model and a selected list item. Without either, it
    * returns before doing anything, and the dialog stays open.
    */
   private void downloadSelected() {
      this.currentQuery = this.controller.getQuery();
      if(this.currentQuery == null) {
         return;
      }

      Object selected = this.imageList.getSelectedValue();
      if(selected == null) {
         return;
      }

      // The image id comes from the selected item's ImageInfo and is resolved by the model.
      String id = ((ImageListItem)selected).getImageInfo().getId();
      DownloadImageObject download = this.controller.fetchFlickrItem(id);
      if(download == null) {
         if(com.tf.common.debug.Debug.enabled) {
            System.out.println("DownloadImageObject is null");
         }
      } else {
         this.dialog.fireInsert(download.getImage(), download.getTitle(), download.getUrl());
      }

      // A compact dialog closes after any attempt that passed both checks, including one whose
      // download came back null.
      if(this.dialog.isCompact()) {
         this.dialog.dispose();
      }

   }

   /**
    * Toggles all seven navigation and insert buttons together.
    */
   public void setButtonsEnabled(boolean enabled) {
      this.firstButton.setEnabled(enabled);
      this.preFiveButton.setEnabled(enabled);
      this.preButton.setEnabled(enabled);
      this.nextButton.setEnabled(enabled);
      this.nextFiveButton.setEnabled(enabled);
      this.insertButton.setEnabled(enabled);
      this.lastButton.setEnabled(enabled);
   }

   /**
    * Wraps each ImageInfo in an ImageListItem, keeping array order, and passes the whole list to
    * ImageList.setItems.
    */
   private void populateList(ImageInfo[] images) {
      List items = new ArrayList();

      for(int index = 0; index < images.length; ++index) {
         items.add(new ImageListItem(images[index]));
      }

      this.imageList.setItems(items);
   }

   private void addItem(ImageInfo image) {
      ImageListItem item = new ImageListItem(image);
      ((DefaultListModel)this.imageList.getModel()).addElement(item);
   }

   /**
    * An empty array leaves the current list untouched. A non-empty one is handed to populateList
    * as a whole.
    */
   public void addImages(ImageInfo[] images) {
      if(images.length <= 0) {
         return;
      } else {
         this.populateList(images);
      }
   }

   /**
    * Assumes the list model is a DefaultListModel; the cast fails otherwise.
    */
   public void clearList() {
      ((DefaultListModel)this.imageList.getModel()).clear();
   }

   public void mouseClicked(MouseEvent event) {
   }

   public void mouseEntered(MouseEvent event) {
   }

   public void mouseExited(MouseEvent event) {
   }

   /**
    * The popup is handled on press. A popup trigger first moves the selection to the row under the
    * pointer, and the menu is shown only when a row is selected. locationToIndex returns the
    * nearest row, so a press below the last item selects the last item.
    */
   public void mousePressed(MouseEvent event) {
      if(this.isPopupTrigger(event)) {
         if(this.imageList.contains(event.getX(), event.getY())) {
            int index = this.imageList.locationToIndex(event.getPoint());
            this.imageList.setSelectedIndex(index);
         }

         if(this.imageList.getSelectedIndex() != -1 && this.popupMenu != null) {
            Object selected = this.imageList.getSelectedValue();
            if(selected == null) {
               return;
            }

            // The first menu item takes the image's page URL as its action command. The slots list
            // the controller's tags for the image's index.
            this.popupMenu.setFlickrCommand(this.getItemUrl(selected));
            this.popupMenu.showTags(this.getTags(selected));
            this.popupMenu.setLightWeightEnabled(false);
            this.popupMenu.show(this.imageList, event.getX(), event.getY());
         }
      } else if(event.getClickCount() == 2) {
         this.dialog.startSearch();
         this.downloadSelected();
         this.dialog.stopSearch();
      }

   }

   public void mouseReleased(MouseEvent event) {
   }

   /**
    * Tags are looked up by the index stored in the ImageInfo, not by the list position.
    */
   private String[] getTags(Object selected) {
      int index = ((ImageListItem)selected).getImageInfo().getIndex();
      return this.controller.getTags(index);
   }

   private String getItemUrl(Object selected) {
      return ((ImageListItem)selected).getImageInfo().getUrl();
   }

   // Right click, or Ctrl+click on Mac
   private boolean isPopupTrigger(MouseEvent event) {
      if(SwingUtilities.isRightMouseButton(event)) {
         return true;
      } else {
         return PlatformUtil.isMac() && event.isControlDown();
      }
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
      // Enter and Space take the same insert path as a double click.
      if(event.getKeyCode() == KeyEvent.VK_ENTER || event.getKeyCode() == KeyEvent.VK_SPACE) {
         this.dialog.startSearch();
         this.downloadSelected();
         this.dialog.stopSearch();
      }

   }

   public void keyReleased(KeyEvent event) {
   }

   /**
    * Static accessor that exposes the dialog to other classes in the package.
    */
   static ImageSearchDialog getDialog(ViewerPane pane) {
      return pane.dialog;
   }
}
