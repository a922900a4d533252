package com.tf.io.webimg;

/**
 * An image found by a search, not downloaded yet: it adds where the image is and its tags.
 */
public class ImageResult extends ImageInfo {
  private final String imageUrl;
  private final String[] tags;

  public ImageResult(String id, int index, String title, String url, String thumbnailUrl, String imageUrl, String[] tags) {
    super(id, index, title, url, thumbnailUrl, null);
    this.imageUrl = imageUrl;
    this.tags = tags;
  }

  /** Where the image itself is downloaded from */
  public String getImageUrl() {
    return imageUrl;
  }

  public String[] getTags() {
    return tags;
  }
}
