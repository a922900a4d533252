package com.tf.io.webimg;

/**
 * An image of a search: its id, its position in its page of results, title, web page and
 * thumbnail; the image bytes once it is downloaded.
 */
public class ImageInfo implements DownloadImageObject {
  private final String id;
  private final int index;
  private final String title;
  private final String url;
  private final String thumbnailUrl;
  private final byte[] image;

  public ImageInfo(String id, int index, String title, String url, String thumbnailUrl, byte[] image) {
    this.id = id;
    this.index = index;
    this.title = title;
    this.url = url;
    this.thumbnailUrl = thumbnailUrl;
    this.image = image;
  }

  public String getId() {
    return id;
  }

  /** Position of the image in its page of results */
  public int getIndex() {
    return index;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  /** The image bytes, or null before the download */
  public byte[] getImage() {
    return image;
  }
}
