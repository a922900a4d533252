package com.tf.io.webimg;

/**
 * A web image service failed or refused a request.
 */
@SuppressWarnings("serial")
public class WebImageException extends Exception {
  public WebImageException(String message) {
    super(message);
  }

  public WebImageException(String message, Throwable cause) {
    super(message, cause);
  }
}
