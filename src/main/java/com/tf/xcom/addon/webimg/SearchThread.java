package com.tf.xcom.addon.webimg;

import com.tf.io.webimg.ImageResult;

/**
 * Queries the Flickr API in its own thread.
 */
class SearchThread extends Thread {
  private int pageNumber;
  private final ImageSearchModel model;

  /**
   * Creates a new search thread which will perform a single query on <b>model</b>.
   */
  public SearchThread(ImageSearchModel model, int pageNumber) {
    this.model = model;
    this.pageNumber = pageNumber;
    setName("FlickrSearchThread");
  }

  /** Fetch images */
  public void run() {
    ImageResult[] result = null;

    // Search; on any error, report it and stop.
    try {
      // startSearch shows the wait cursor, and both the success and error paths call stopSearch to
      // restore it.
      ImageSearchModel.getDialog(model).startSearch();
      result = ImageSearchModel.getFlickr(model).search(ImageSearchModel.getSearchQuery(model),
                                                                  ImageSearchModel.getPageSize(model),
                                                                  pageNumber,
                                                                  ImageSearchModel.getImageSize(model));
      ImageSearchModel.getDialog(model).stopSearch();
    } catch (Exception e) {
      System.out.println("Search : Flickr Error " + e.getMessage());
      ImageSearchModel.getDialog(model).stopSearch();
      finishSearch();
      e.printStackTrace();
      return;
    }

    // If the query doesn't have any images, then we're done.
    if (result.length == 0) {
      // The message is the status prefix followed by the query.
      ImageSearchModel.showStatusMessage(model, ImageSearchModel.getStatusMessage(model) + ImageSearchModel.getSearchQuery(model));
      // loadPage cleared the list, so the previous page's images are shown again.
      ImageSearchModel.getListPanel(model).addImages(ImageSearchModel.getImages(model));
      finishSearch();
      return;
    }

    // Update the images found and update thumbnails.
    ImageSearchModel.getListPanel(model).addImages(result);
    ImageSearchModel.setImages(model, result);
    ImageSearchModel.setCurrentPage(model, pageNumber);
    // The pager gets the page count that is stored here.
    ImageSearchModel.setPageCount(model, ImageSearchModel.computePageCount(model));
    ImageSearchModel.getDialog(model).updatePager(ImageSearchModel.getCurrentPage(model), ImageSearchModel.getPageCount(model));

    // finishSearch must run on every path; otherwise searching stays true and loadPage refuses all
    // later requests.
    finishSearch();
  }

  /** Finalize search */
  private void finishSearch() {
    ImageSearchModel.setSearching(model, false);
    ImageSearchModel.getDialog(model).setControlsEnabled(true);
  }
}
