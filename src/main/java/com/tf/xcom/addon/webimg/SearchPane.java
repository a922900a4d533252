/*
 * Builds the search form from a UI resource and keeps a short query history in the editable combo
 * box. It also turns the three license check boxes into a numeric code that is passed with the
 * query to ImageSearchModel.search. Widgets are looked up by component id only after loadUI, and
 * addListeners relies on those fields, so initUI must run first. Key, action and mouse events go
 * to small listener classes, which reach the private widgets and helpers through the static
 * accessors at the bottom. The two link labels share one LinkLabelUI and one LinkMouseListener.
 */
package com.tf.xcom.addon.webimg;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class SearchPane extends com.tf.common.abs.AbstractUIPanel {
   private ImageSearchDialog dialog;
   private ImageSearchModel controller;
   private JComboBox searchBox;
   private JButton goButton;
   private JCheckBox noCommercialBox;
   private JCheckBox derivativeBox;
   private JCheckBox shareAlikeBox;
   private JLabel noCommercialDesc;
   private JLabel derivativeDesc;
   private JLabel shareAlikeDesc;
   private JLabel attributionsLabel;
   private JLabel licenseInfoLabel;
   private JLabel createLicenseLabel;
   private final int maxHistory = 5;

   public SearchPane(ImageSearchDialog dialog, ImageSearchModel controller) {
      this.dialog = dialog;
      this.controller = controller;
      this.initUI();
      this.addListeners();
   }

   private void initUI() {
      // The ids below must exist in this resource. Each result is cast directly, so a component of
      // another type throws ClassCastException.
      this.loadUI("com/tf/xcom/addon/webimg/resources/SearchPane.ui", WebImgStrings.getResources());
      this.searchBox = (JComboBox)this.getUIComponent("CID_CB_SEARCHFOR");
      this.searchBox.setEditable(true);
      this.goButton = (JButton)this.getUIComponent("CID_BTN_GO");
      this.noCommercialBox = (JCheckBox)this.getUIComponent("CID_CK_NC");
      this.derivativeBox = (JCheckBox)this.getUIComponent("CID_CK_DERIVATIVE");
      this.shareAlikeBox = (JCheckBox)this.getUIComponent("CID_CK_SHAREALIKE");
      // Share-alike starts enabled only when the derivative box is already selected. The
      // derivative box is also wired to SearchActionListener in addListeners.
      this.shareAlikeBox.setEnabled(this.derivativeBox.isSelected());
      this.noCommercialDesc = (JLabel)this.getUIComponent("CID_NC_DES");
      this.derivativeDesc = (JLabel)this.getUIComponent("CID_DERIVATIVE_DES");
      this.shareAlikeDesc = (JLabel)this.getUIComponent("CID_SHAREALIKE_DES");
      this.attributionsLabel = (JLabel)this.getUIComponent("CID_ATTRIBUTIONS");
      this.applyDescFont();
      this.licenseInfoLabel = (JLabel)this.getUIComponent("CID_LICENSEINFO");
      this.createLicenseLabel = (JLabel)this.getUIComponent("CID_CREATELICENSE");
      this.licenseInfoLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      this.createLicenseLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      LinkLabelUI linkUI = new LinkLabelUI(this);
      this.licenseInfoLabel.setUI(linkUI);
      this.createLicenseLabel.setUI(linkUI);
   }

   private void applyDescFont() {
      Font font = new Font("Dialog", Font.PLAIN, 10);
      this.noCommercialDesc.setFont(font);
      this.derivativeDesc.setFont(font);
      this.shareAlikeDesc.setFont(font);
      this.attributionsLabel.setFont(font);
      this.noCommercialDesc.setForeground(Color.GRAY);
      this.derivativeDesc.setForeground(Color.GRAY);
      this.shareAlikeDesc.setForeground(Color.GRAY);
      this.attributionsLabel.setForeground(Color.GRAY);
   }

   private void addListeners() {
      LinkMouseListener linkListener = new LinkMouseListener(this);
      this.licenseInfoLabel.addMouseListener(linkListener);
      this.createLicenseLabel.addMouseListener(linkListener);
      SearchActionListener actionListener = new SearchActionListener(this);
      this.searchBox.addActionListener(actionListener);
      this.goButton.addActionListener(actionListener);
      this.derivativeBox.addActionListener(actionListener);
      // Key events are taken from the editor component, because an editable combo box receives
      // typing there rather than on itself.
      this.searchBox.getEditor().getEditorComponent().addKeyListener(new SearchKeyListener(this));
   }

   /**
    * Removes every whitespace character anywhere in the text, not only at the ends: " red  car "
    * becomes "redcar".
    */
   private String stripWhitespace(String text) {
      char[] chars = text.toCharArray();
      StringBuffer buffer = new StringBuffer();

      for(int index = 0; index < chars.length; ++index) {
         if(!Character.isWhitespace(chars[index])) {
            buffer.append(chars[index]);
         }
      }

      return buffer.toString();
   }

   public void addToHistory(String text) {
      // Null or blank input is ignored, so the history never gains an empty query.
      if(text == null || text.trim().equals("")) {
         return;
      }

      // Duplicates are matched case-insensitively. If "Cat" is stored, entering "cat" reselects
      // "Cat" and leaves the order unchanged.
      for(int index = 0; index < this.searchBox.getItemCount(); ++index) {
         if(text.equalsIgnoreCase((String)this.searchBox.getItemAt(index))) {
            this.searchBox.setSelectedIndex(index);
            return;
         }
      }

      // A new query goes to the top and becomes the selection.
      this.searchBox.insertItemAt(text, 0);
      this.searchBox.setSelectedIndex(0);
      // Keeps at most maxHistory entries by dropping the oldest one.
      if(this.searchBox.getItemCount() > this.maxHistory) {
         this.searchBox.removeItemAt(this.maxHistory);
      }
   }

   public void setGoEnabled(boolean enabled) {
      this.goButton.setEnabled(enabled);
   }

   // Maps the selected license options to the license code passed to the search
   private void search(String query) {
      // Traced: non-commercial, derivative and share-alike give 1; non-commercial with derivative
      // alone gives 3; non-commercial without derivative gives 2 whatever share-alike is. Without
      // non-commercial, derivative with share-alike gives 5, derivative alone gives 6 and neither
      // gives 4. Share-alike only affects the result when derivative is selected.
      int license;
      if(this.noCommercialBox.isSelected()) {
         if(this.derivativeBox.isSelected()) {
            if(this.shareAlikeBox.isSelected()) {
               license = 1;
            } else {
               license = 3;
            }
         } else {
            license = 2;
         }
      } else if(this.derivativeBox.isSelected()) {
         if(this.shareAlikeBox.isSelected()) {
            license = 5;
         } else {
            license = 6;
         }
      } else {
         license = 4;
      }

      this.controller.search(query, license);
   }

   /**
    * These static accessors expose private widgets and helpers to other classes in the package.
    */
   static JComboBox getSearchBox(SearchPane pane) {
      return pane.searchBox;
   }

   static JButton getGoButton(SearchPane pane) {
      return pane.goButton;
   }

   static String stripWhitespaceOf(SearchPane pane, String text) {
      return pane.stripWhitespace(text);
   }

   static void searchFrom(SearchPane pane, String query) {
      pane.search(query);
   }

   static JCheckBox getDerivativeBox(SearchPane pane) {
      return pane.derivativeBox;
   }

   static JCheckBox getShareAlikeBox(SearchPane pane) {
      return pane.shareAlikeBox;
   }

   static ImageSearchDialog getDialog(SearchPane pane) {
      return pane.dialog;
   }

   static JLabel getLicenseInfoLabel(SearchPane pane) {
      return pane.licenseInfoLabel;
   }

   static JLabel getCreateLicenseLabel(SearchPane pane) {
      return pane.createLicenseLabel;
   }
}
