package com.tf.xcom.addon.webimg.viewer;

import com.tf.io.webimg.ImageInfo;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * One image of the list: its information and its thumbnail, loaded from the image's thumbnail URL.
 */
public class ImageListItem {
  private final ImageInfo imageInfo;
  private ImageIcon thumbnail;

  public ImageListItem(ImageInfo imageInfo) {
    this.imageInfo = imageInfo;
    try {
      thumbnail = new ImageIcon(new URL(imageInfo.getThumbnailUrl()));
    } catch (MalformedURLException e) {
      thumbnail = null;
    }
  }

  public ImageInfo getImageInfo() {
    return imageInfo;
  }

  /** The thumbnail, or null if the image has no thumbnail URL */
  public ImageIcon getThumbnail() {
    return thumbnail;
  }
}
