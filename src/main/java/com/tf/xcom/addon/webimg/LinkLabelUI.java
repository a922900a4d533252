/*
 * Paints a label as a blue, underlined, centred link; SearchPane installs one shared instance on
 * its two link labels.
 */
package com.tf.xcom.addon.webimg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

class LinkLabelUI extends BasicLabelUI {
   private final SearchPane owner;

   LinkLabelUI(SearchPane owner) {
      this.owner = owner;
   }

   public void paint(Graphics graphics, JComponent component) {
      JLabel label = (JLabel)component;
      Dimension size = label.getSize();
      graphics.setFont(component.getFont());
      FontMetrics fontMetrics = graphics.getFontMetrics();
      String text = label.getText();
      // x centres the text horizontally. y is the baseline: a height of 20 and an ascent of 12
      // give y = 16, which roughly centres the glyphs vertically.
      int x = (size.width - fontMetrics.stringWidth(text)) / 2;
      int y = (size.height + fontMetrics.getAscent()) / 2;
      graphics.setColor(Color.BLUE);
      graphics.drawString(text, x, y);
      // The underline sits one pixel below the baseline and spans exactly the text width.
      graphics.drawLine(x, y + 1, x + fontMetrics.stringWidth(text), y + 1);
   }
}
