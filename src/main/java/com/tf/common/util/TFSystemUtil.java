package com.tf.common.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Hands work to the operating system.
 */
public class TFSystemUtil {
  /**
   * Opens <b>url</b> in the system's browser: xdg-open on Linux, open on Mac, url.dll on Windows.
   * @throws MalformedURLException if the URL is null or malformed
   * @throws IOException if the browser cannot be started
   */
  public static void openUrl(String url) throws IOException {
    if (url == null) {
      throw new MalformedURLException("No URL to open");
    }
    new URL(url);
    String[] command;
    if (PlatformUtil.isWindows()) {
      command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
    } else if (PlatformUtil.isMac()) {
      command = new String[] {"open", url};
    } else {
      command = new String[] {"xdg-open", url};
    }
    new ProcessBuilder(command).inheritIO().start();
  }
}
