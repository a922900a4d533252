package com.tf.common.swing;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons from the class path.
 */
public class IconLoader {
  /** Returns the icon at <b>path</b> in the class path of <b>owner</b>, or null if there is none. */
  public static ImageIcon getIcon(String path, Class owner) {
    URL url = owner.getClassLoader().getResource(path);
    return url == null ? null : new ImageIcon(url);
  }
}
