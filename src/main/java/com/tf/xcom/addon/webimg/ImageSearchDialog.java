package com.tf.xcom.addon.webimg;

import com.tf.common.swing.TFUIManager;
import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.event.DialogEventListener;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog for searching free images in the web
 */
@SuppressWarnings("serial")
public class ImageSearchDialog extends JDialog {

  /** ownerFrame */
  private Frame ownerFrame;

  /**
   * Only reported through isCompact(); DialogHost always passes true.
   */
  private boolean compact = true;

  /** Observers who are subscribing to events from this dialog. */
  private Vector listeners;

  /** List of pictures */
  private ViewerPane listPanel;
  /** Search text area. */
  private SearchPane searchPanel;
  /** Pager with paging UI. */
  private PageCountPanel pagerPanel;
  /** Object that handles all the search and update process */
  private ImageSearchModel model;
  /** Last user entered search query */
  private String currentQuery;
  /** License information URL */
  public static String licenseInfoUrl = System.getProperty("tfo.webimg.licenseInfo.url");
  /**
   * Read once, when the class loads; null if the property is unset.
   */
  public static String createLicenseUrl = System.getProperty("tfo.webimg.createLicense.url");
  /** Indicates if the search thread is running. */
  private boolean searching = false;
  /**
   * Creates the dialog.
   *
   * @param owner        owner frame; if <b>null</b>, the dialog's own owner is used
   * @param modal        whether the dialog is modal
   * @param listener     first listener registered for the dialog's events
   * @param compactMode  value returned by <b>isCompact()</b>
   */
  public ImageSearchDialog(Frame owner, boolean modal, DialogEventListener listener,
                           boolean compactMode) {

      // With a null owner, Swing supplies its shared hidden owner frame, and getOwner() below
      // returns it.
      super(owner, modal);

    try {
      if (owner != null) ownerFrame = owner;
      else ownerFrame = (Frame) super.getOwner();
      compact = compactMode;
      // Holds listeners in the order added; starts at 5 and grows by 5.
      listeners = new Vector(5, 5);
    } catch (Throwable t) {
      t.printStackTrace();
    }


    // Has to come after listeners is created above.
    addEventListener(listener);
    // Create the GUI
    buildLayout();

    // Setup closing functions
    addCloseListener();
    // Escape runs CloseAction whenever any component inside the dialog has focus.
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "escape");
    getRootPane().getActionMap().put("escape", new CloseAction(this));
  }

  /** Sets up the GUI */
  private void buildLayout() {
    this.setTitle(WebImgStrings.TITLE);

    // Fixed size
    this.setResizable(false);

    // Closing the window disposes it, so that listeners get onClose
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // The model must exist before the panels, because both panels are given it.
    model = new ImageSearchModel(this);

    // Build the search and list panels; stitch them together.
    listPanel = new ViewerPane(this, model);
    searchPanel = new SearchPane(this, model);

    JPanel northPanel = new JPanel();
    northPanel.setLayout(new BorderLayout());

    JPanel centerPanel = new JPanel();

    // Widths 195 + 5 + 400 = 600 match the width set by setSize.
    searchPanel.setPreferredSize(new Dimension(195, 500));
    searchPanel.setBorder(BorderFactory.createLoweredBevelBorder());

    listPanel.setPreferredSize(new Dimension(400, 500));
    listPanel.setBorder(BorderFactory.createLoweredBevelBorder());

    centerPanel.setPreferredSize(new Dimension(5, 500));

    northPanel.add(searchPanel, BorderLayout.WEST);
    northPanel.add(centerPanel, BorderLayout.CENTER);
    northPanel.add(listPanel, BorderLayout.EAST);

    // Build the overall pager.
    pagerPanel = new PageCountPanel(this);

    JPanel myContent = new JPanel();

    myContent.setLayout(new BorderLayout());
    myContent.add(northPanel, BorderLayout.CENTER);
    myContent.add(pagerPanel, BorderLayout.SOUTH);

    this.getContentPane().add(myContent);

    // pack lays out the children; the setSize below then replaces the packed size with a fixed 600
    // x 520.
    this.pack();

    // Final size of the dialog.
    this.setSize(600, 520);
  }

  /** Listens to a user closing the dialog */
  private void addCloseListener() {
    this.addWindowListener(new DialogWindowListener(this));
  }

  /**
   * Creates a new search query. Basically, calls the <b>model</b> to run the search and update the view.
   *
   * @param   query      The new search query.
   * @param   imageSize  The size of the images to search for.
   */
  public void search(String query, int imageSize) {
    currentQuery = query;
    model.search(query, imageSize);
  }

  public boolean isSearchingNow() {
    return searching;
  }

  /**
   * The searching flag also drives the cursor in LinkMouseListener.mouseExited.
   */
  public void startSearch() {
    searching = true;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  public void stopSearch() {
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    searching = false;
  }

  /**
   * Accessor to update the pager
   *
   * @param   pageSelected  The current user selected page.
   * @param   pageCount     The number of pages available.
   */
  public void updatePager(int pageSelected, int pageCount) {
    pagerPanel.setPageCount(pageSelected, pageCount);
  }

  public boolean isCompact() {
    return compact;
  }

  /**
   * Hides and disposes the dialog; it can still be shown again.
   */
  public void dispose() {
    // Disposing fires windowClosed, which tells the listeners. DialogHost can show the same
    // instance again: showing a disposed window rebuilds it.
    setVisible(false);
    super.dispose();
  }

  /**
   * The text goes into the search box history; no search is started.
   */
  public void setSearchText(String txt) {
    searchPanel.addToHistory(txt);
  }

  /**
   * loadPage turns these off during a search, and SearchThread.finishSearch turns them back on.
   */
  public void setControlsEnabled(boolean enabled) {
    searchPanel.setGoEnabled(enabled);
    listPanel.setButtonsEnabled(enabled);
  }

  /**
   * Assigns a listener to listen for <b>DialogDataEvent</b> and <b>DialogEvent</b> events. To make an observer useful,
   * it must register itself as listening in to <b>ImageSearchDialog</b> so that it will be notified when the user
   * inserts an image.
   * @param   l  Listens for changes.
   */
  public void addEventListener(DialogEventListener l) {
    // Duplicates are allowed: a listener added twice gets every event twice. removeEventListener
    // drops only the first occurrence.
    listeners.addElement(l);
  }

  /**
   * Removes a listener.
   * @param   l  No longer listens to <b>ImageSearchDialog</b>.
   * @see     #addEventListener(DialogEventListener)
   */
  public void removeEventListener(DialogEventListener l) {
    listeners.removeElement(l);
  }

  /**
   * Fires a <b>DialogDataEvent</b> event to all listeners whenever an image insertion event is triggered. The
   * <b>DialogDataEvent</b> object carries the image bytes to be processed by all listeners.
   * @param   data    Byte array of the input image.
   * @param   title   Title of the image.
   * @param   url     The URL that this object represents.
   */
  public void fireInsert(byte[] data, String title, String url) {
    // One event object is shared by all listeners, called in the order they were added.
    DialogDataEvent event = new DialogDataEvent(this, data, title, url);
    for (int i = 0; i < listeners.size(); i++) {
      DialogEventListener dialogListener = (DialogEventListener) listeners
          .elementAt(i);
      dialogListener.onInsert(event);
    }
  }

  /**
   * Fires a <b>DialogEvent</b> when the dialog window has been closed.
   */
  public void fireClose() {
    // Events without image data use the source-only DialogDataEvent constructor.
    DialogDataEvent event = new DialogDataEvent(this);
    for (int i = 0; i < listeners.size(); i++) {
      DialogEventListener dialogListener = (DialogEventListener) listeners
          .elementAt(i);
      dialogListener.onClose(event);
    }
  }

  /**
   * Fires a <b>DialogEvent</b> when the dialog window is <em>currently</em> closing.
   */
  public void fireClosing() {
    DialogDataEvent event = new DialogDataEvent(this);
    for (int i = 0; i < listeners.size(); i++) {
      DialogEventListener dialogListener = (DialogEventListener) listeners
          .elementAt(i);
      dialogListener.onClosing(event);
    }
  }

  /**
   * Fires a <b>DialogEvent</b> when the dialog has just opened.
   */
  public void fireOpen() {
    DialogDataEvent event = new DialogDataEvent(this);
    for (int i = 0; i < listeners.size(); i++) {
      DialogEventListener dialogListener = (DialogEventListener) listeners
          .elementAt(i);
      dialogListener.onOpen(event);
    }
  }
  
  /**
   * Standalone entry: a non-modal, non-compact dialog with its own Frame, logging events to the
   * console.
   */
  public static void main(String[] argv) {
    TFUIManager.initialize();

    ImageSearchDialog myDialog = new ImageSearchDialog(new Frame(), false,
        new LoggingEventListener(), false);

    myDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    myDialog.setVisible(true);
  }
}
