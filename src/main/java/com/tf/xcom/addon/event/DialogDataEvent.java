package com.tf.xcom.addon.event;

/**
 * An event of a dialog that may carry an image: its bytes, title and URL are set for an insert.
 */
@SuppressWarnings("serial")
public class DialogDataEvent extends DialogEvent {
  private byte[] data;
  private String title;
  private String url;

  public DialogDataEvent(Object source) {
    super(source);
  }

  public DialogDataEvent(Object source, byte[] data, String title, String url) {
    super(source);
    this.data = data;
    this.title = title;
    this.url = url;
  }

  /** The image bytes */
  public byte[] getData() {
    return data;
  }

  public String getTitle() {
    return title;
  }

  /** The web page of the image */
  public String getUrl() {
    return url;
  }
}
