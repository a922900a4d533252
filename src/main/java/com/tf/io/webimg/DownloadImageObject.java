package com.tf.io.webimg;

/**
 * A downloaded image.
 */
public interface DownloadImageObject {
  /** The image bytes */
  byte[] getImage();

  String getTitle();

  /** The web page of the image */
  String getUrl();
}
