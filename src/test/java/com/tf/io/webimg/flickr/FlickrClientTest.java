/*
 * Checks FlickrClient's failure paths against a local HTTP server that answers every request with
 * a fail response. The test checks that the error code and message reach the exception, that the
 * page count stays 0, and that an unknown id is refused. Once the server is stopped, a fresh
 * client's search also throws.
 */
package com.tf.io.webimg.flickr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tf.io.webimg.WebImageException;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

/** The client's error paths: a fail answer, no answer, an unknown image. */
class FlickrClientTest {
  @Test
  void failAnswerNoAnswerAndUnknownImageThrow() throws Exception {
    // Port 0 lets the system choose a free port, which is read back to build the endpoint.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = "<rsp stat=\"fail\"><err code=\"100\" msg=\"Invalid API Key\"/></rsp>".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    String endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    FlickrClient client = client(endpoint);
    try {
      WebImageException fail = assertThrows(WebImageException.class, () -> client.search("cat", 12, 1, 4));
      assertTrue(fail.getMessage().contains("100: Invalid API Key"), fail.getMessage());
      // The search threw before it could store a page count, so the count keeps its start value.
      assertEquals(0, client.getPageCount());
      // No search has found images, so the results are empty and every id is unknown.
      assertThrows(WebImageException.class, () -> client.getImageInfo("5101"));
    } finally {
      server.stop(0);
    }
    // The server is stopped, so the connection fails and the client wraps the IOException.
    assertThrows(WebImageException.class, () -> client(endpoint).search("cat", 12, 1, 4));
  }

  /** A client of <b>endpoint</b>; the setting is put back as it was. */
  private static FlickrClient client(String endpoint) {
    String setting = System.getProperty("tfo.webimg.flickr.url");
    // FlickrClient reads the endpoint property in its field initialiser, so the setting only has
    // to hold during construction. Restoring it keeps any URL that DialogFixture set for other
    // tests.
    System.setProperty("tfo.webimg.flickr.url", endpoint);
    try {
      return new FlickrClient();
    } finally {
      if (setting == null) {
        System.clearProperty("tfo.webimg.flickr.url");
      } else {
        System.setProperty("tfo.webimg.flickr.url", setting);
      }
    }
  }
}
