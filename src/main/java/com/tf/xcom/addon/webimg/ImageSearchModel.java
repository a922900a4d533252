package com.tf.xcom.addon.webimg;

import com.tf.common.control.MessageBox;
import com.tf.io.webimg.ImageInfo;
import com.tf.io.webimg.ImageResult;
import com.tf.io.webimg.WebImageException;
import com.tf.io.webimg.flickr.FlickrClient;

/**
 * ImageSearchModel contains the guts of the image search system
 */
public class ImageSearchModel {
  /** Dialog that contains the image search UI */
  private ImageSearchDialog dialog;
  /** Panel that lists the images */
  private ViewerPane listPanel;
  /** Client for the Flickr image search */
  private FlickrClient flickr;

  /** Pager members */
  private int currentPage   = 1; // Current page index
  /**
   * After each successful page this holds the page count (SearchThread stores computePageCount
   * here).
   */
  private int pageCount     = 0; // Page count
  /**
   * Caps the pager: 4001 / 12 + 1 = 334 pages at most.
   */
  private int maxResults    = 4001; // max results that can be displayed
  private int pageSize      = 12; // number of images that show per page
  /**
   * Default only; search() replaces it with the caller's size.
   */
  private int imageSize     = 4; // size of image flickr will return

  /**
   * Lets only one SearchThread run at a time; loadPage sets it, and SearchThread.finishSearch
   * clears it on every path.
   */
  private boolean searching = false; // search thread is still running
  private String query = null; // current query

  /**
   * Prefix of the message shown when a page comes back empty; SearchThread appends the query to
   * it.
   */
  private String statusMessage; // Error messages
  /** Responses from the image search engine */
  private ImageResult[] images = new ImageResult[0];

  /** ImageSearchModel constructor */
  ImageSearchModel(ImageSearchDialog dialog) {
    this.dialog = dialog;
    initFlickr(); // create the Flickr client.
  }

  /** Initialize search API */
  private void initFlickr() {
    flickr = new FlickrClient();
  }

  /** Sets the <b>ViewerPane</b> that lists the results */
  public void setViewerPane(ViewerPane panel) {
    listPanel = panel;
  }

  /**
   * Sets up for a new search
   */
  public void search(String query, int imageSize) {
    // A null or empty query is ignored, and the previous query and page stay.
    if (query == null || query.equals("")) {
      return;
    }
    currentPage = 1;
    this.query = query;
    this.imageSize = imageSize;
    setStatus(WebImgStrings.NO_IMAGES_MESSAGE);
    loadPage(currentPage);
  }

  public void reloadFirstPage() {
    if (query == null) {
      return;
    }
    setStatus(WebImgStrings.NO_IMAGES_MESSAGE);
    loadPage(1);
  }

  /** Loads the next page of results */
  public void nextPage() {
    if (query == null) {
      return;
    }
    int pageNumber = currentPage;
    pageNumber++;
    // At the last page, next reloads that same page.
    if (pageNumber > getPageCount()) {
      pageNumber = getPageCount();
    }
    // Forward moves set the "no more" text, so an empty page is not reported as "no images".
    // Backward moves keep whatever status was set last.
    setStatus(WebImgStrings.NO_MORE_IMAGES_MESSAGE);
    loadPage(pageNumber);
  }

  public void nextFivePages() {
    if (query == null) {
      return;
    }
    int pageNumber = currentPage;
    pageNumber = pageNumber + 5;
    if (pageNumber > getPageCount()) {
      pageNumber = getPageCount();
    }
    setStatus(WebImgStrings.NO_MORE_IMAGES_MESSAGE);
    loadPage(pageNumber);
  }

  /** Loads the previous page of results */
  public void previousPage() {
    if (query == null) {
      return;
    }
    int pageNumber = currentPage;
    pageNumber--;
    if (pageNumber < 1) {
      pageNumber = 1;
    }
    loadPage(pageNumber);
  }

  public void previousFivePages() {
    if (query == null) {
      return;
    }
    int pageNumber = currentPage;
    pageNumber = pageNumber - 5;
    if (pageNumber < 1) {
      pageNumber = 1;
    }
    loadPage(pageNumber);
  }

  public void lastPage() {
    if (query == null) {
      return;
    }
    int pageNumber = getPageCount();
    setStatus(WebImgStrings.NO_MORE_IMAGES_MESSAGE);
    loadPage(pageNumber);
  }

  /** Loads a page of results */
  private void loadPage(int pageNumber) {
    // A request made while a search runs is dropped, not queued.
    if (isSearching()) {
      return;
    }

    searching = true;
    // currentPage changes before the fetch. If the fetch fails, it keeps the requested page.
    currentPage = pageNumber;
    dialog.setControlsEnabled(false);
    listPanel.clearList();
    // The fetch runs on its own thread; this method returns at once, with controls disabled and
    // the list cleared.
    new SearchThread(this, pageNumber).start();
  }

  /** Is the search thread searching */
  private boolean isSearching() {
    return searching;
  }

  /** Get the current query */
  public String getQuery() {
    return query;
  }

  /** Number of pages available, capped by what maxResults allows */
  private int getPageCount() {
    // Depends on the page count from the client's latest search.
    int pages = flickr.getPageCount();
    int max = maxResults / pageSize + 1;
    if (pages > max) {
      pages = max;
    }
    return pages;
  }

  public String[] getTags(int index) {
    return flickr.getTags(index);
  }

  /**
   * Fetches the information of an item from Flickr and returns an <b>ImageInfo</b> object representing this item.
   */
  public ImageInfo fetchFlickrItem(String info) {
    // Returns null when the lookup fails; the error is only printed.
    ImageInfo fitem = null;

    try {
      fitem = flickr.getImageInfo(info);
    } catch (WebImageException e) {
      System.out.println("Search : Flickr Error " + e.getMessage());
      e.printStackTrace();
    }

    return fitem;
  }

  /** Sets the message shown when a search finds no images */
  private void setStatus(String message) {
    statusMessage = message;
  }

  /** Display messages */
  private void showMessage(String message) {
    MessageBox.showMessage(dialog, message);
  }

  /**
   * These static accessors give other package classes, mainly SearchThread, access to the private
   * state.
   */
  static ImageSearchDialog getDialog(ImageSearchModel model) {
    return model.dialog;
  }

  static String getSearchQuery(ImageSearchModel model) {
    return model.query;
  }

  static int getPageSize(ImageSearchModel model) {
    return model.pageSize;
  }

  static int getImageSize(ImageSearchModel model) {
    return model.imageSize;
  }

  static FlickrClient getFlickr(ImageSearchModel model) {
    return model.flickr;
  }

  static String getStatusMessage(ImageSearchModel model) {
    return model.statusMessage;
  }

  static void showStatusMessage(ImageSearchModel model, String message) {
    model.showMessage(message);
  }

  static ImageResult[] getImages(ImageSearchModel model) {
    return model.images;
  }

  static ViewerPane getListPanel(ImageSearchModel model) {
    return model.listPanel;
  }

  static ImageResult[] setImages(ImageSearchModel model, ImageResult[] images) {
    model.images = images;
    return images;
  }

  static int setCurrentPage(ImageSearchModel model, int currentPage) {
    model.currentPage = currentPage;
    return currentPage;
  }

  static int setPageCount(ImageSearchModel model, int pageCount) {
    model.pageCount = pageCount;
    return pageCount;
  }

  static int computePageCount(ImageSearchModel model) {
    return model.getPageCount();
  }

  static int getCurrentPage(ImageSearchModel model) {
    return model.currentPage;
  }

  static int getPageCount(ImageSearchModel model) {
    return model.pageCount;
  }

  static boolean setSearching(ImageSearchModel model, boolean searching) {
    model.searching = searching;
    return searching;
  }
}
