package com.tf.io.webimg.flickr;

import com.tf.io.webimg.ImageInfo;
import com.tf.io.webimg.ImageResult;
import com.tf.io.webimg.WebImageException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Client of the Flickr REST API. It keeps the page count and the results of its latest search
 * that found images. The endpoint and the API key are the system properties tfo.webimg.flickr.url
 * and tfo.webimg.flickr.apiKey.
 */
public class FlickrClient {
  private final String endpoint = System.getProperty("tfo.webimg.flickr.url", "https://api.flickr.com/services/rest/");
  private final String apiKey = System.getProperty("tfo.webimg.flickr.apiKey", "");
  private int pageCount = 0;
  private ImageResult[] results = new ImageResult[0];

  /**
   * Searches photos with the given licence code for <b>text</b>; returns one page of them, none if
   * nothing matches.
   */
  public ImageResult[] search(String text, int perPage, int page, int license) throws WebImageException {
    Element photos = (Element) call("method=flickr.photos.search&api_key=" + encode(apiKey) + "&text=" + encode(text)
        + "&license=" + license + "&per_page=" + perPage + "&page=" + page + "&extras=tags,url_t,url_m")
        .getElementsByTagName("photos").item(0);
    NodeList list = photos.getElementsByTagName("photo");
    ImageResult[] found = new ImageResult[list.getLength()];
    for (int i = 0; i < found.length; i++) {
      Element photo = (Element) list.item(i);
      String tags = photo.getAttribute("tags").trim();
      found[i] = new ImageResult(photo.getAttribute("id"), i, photo.getAttribute("title"),
          "https://www.flickr.com/photos/" + photo.getAttribute("owner") + "/" + photo.getAttribute("id"),
          photo.getAttribute("url_t"), photo.getAttribute("url_m"), tags.length() == 0 ? new String[0] : tags.split(" +"));
    }
    if (found.length > 0) {
      pageCount = Integer.parseInt(photos.getAttribute("pages"));
      results = found;
    }
    return found;
  }

  /** The number of pages of the latest search, 0 before one */
  public int getPageCount() {
    return pageCount;
  }

  /** The tags of the result at <b>index</b> of the latest search */
  public String[] getTags(int index) {
    return results[index].getTags();
  }

  /** Downloads the result of the latest search with the given id. */
  public ImageInfo getImageInfo(String id) throws WebImageException {
    for (int i = 0; i < results.length; i++) {
      ImageResult result = results[i];
      if (result.getId().equals(id)) {
        try (InputStream in = new URL(result.getImageUrl()).openStream()) {
          return new ImageInfo(id, i, result.getTitle(), result.getUrl(), result.getThumbnailUrl(), in.readAllBytes());
        } catch (IOException e) {
          throw new WebImageException("Cannot download image " + id + ": " + e.getMessage(), e);
        }
      }
    }
    throw new WebImageException("No image " + id + " in the latest search");
  }

  /** Calls the API; returns its answer, or throws its error. */
  private Element call(String query) throws WebImageException {
    Element rsp;
    try (InputStream in = new URL(endpoint + "?" + query).openStream()) {
      rsp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    } catch (IOException | ParserConfigurationException | SAXException e) {
      throw new WebImageException("Flickr cannot be reached: " + e.getMessage(), e);
    }
    if (!"ok".equals(rsp.getAttribute("stat"))) {
      Element err = (Element) rsp.getElementsByTagName("err").item(0);
      throw new WebImageException("Flickr error " + err.getAttribute("code") + ": " + err.getAttribute("msg"));
    }
    return rsp;
  }

  private static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }
}
