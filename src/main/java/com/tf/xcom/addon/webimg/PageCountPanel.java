/*
 * Shows a right-aligned "current / total" page indicator that starts at 0 / 0 and is updated only
 * through setPageCount.
 */
package com.tf.xcom.addon.webimg;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PageCountPanel extends JPanel {
   private JLabel infoLabel;
   private final ImageSearchDialog owner;

   public PageCountPanel(ImageSearchDialog owner) {
      this.owner = owner;
      this.initLayout();
      this.setPageCount(0, 0);
   }

   private void initLayout() {
      this.setLayout(new BorderLayout());
      this.setBorder(BorderFactory.createEmptyBorder(1, 2, 2, 17));
      this.infoLabel = new JLabel();
      this.add(this.infoLabel, BorderLayout.EAST);
   }

   public void setPageCount(int current, int total) {
      // No range checks: setPageCount(3, 12) shows "3 / 12", and a current value above the total
      // is shown as given.
      this.infoLabel.setText(current + " / " + total);
   }
}
