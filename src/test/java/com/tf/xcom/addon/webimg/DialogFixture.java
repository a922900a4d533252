package com.tf.xcom.addon.webimg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.webimg.viewer.ImageList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A standalone image search dialog under test, against the Flickr stand-in, which is started once
 * for all tests on a free port.
 */
public class DialogFixture {
  public final List inserts = new ArrayList();
  public final ImageSearchDialog dialog;
  public final SearchPane search;
  public final ViewerPane viewer;
  public final ImageList list;
  public final JLabel pager;

  public DialogFixture() throws Exception {
    this((ImageSearchDialog) null);
  }

  /** Wraps <b>shown</b>, or shows a new standalone dialog if it is null. */
  public DialogFixture(ImageSearchDialog shown) throws Exception {
    startStub();
    dialog = shown != null ? shown : onEdt(() -> new ImageSearchDialog(new Frame(), false, new LoggingEventListener() {
      public void onInsert(DialogDataEvent e) {
        inserts.add(e);
      }
    }, false));
    search = (SearchPane) find(dialog, SearchPane.class);
    viewer = (ViewerPane) find(dialog, ViewerPane.class);
    list = (ImageList) find(viewer, ImageList.class);
    pager = (JLabel) find(find(dialog, PageCountPanel.class), JLabel.class);
    if (shown == null) {
      onEdt(() -> {
        dialog.setVisible(true);
        return null;
      });
    }
  }

  /** Starts the Flickr stand-in, once, and points the client at it. */
  public static synchronized void startStub() throws Exception {
    if (System.getProperty("tfo.webimg.flickr.url") == null) {
      Process stub = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/FlickrStub.java", "0").start();
      Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
      System.setProperty("tfo.webimg.flickr.url", new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine());
    }
  }

  public static <T> T onEdt(Callable<T> task) throws Exception {
    FutureTask<T> future = new FutureTask<T>(task);
    SwingUtilities.invokeLater(future);
    return future.get();
  }

  public static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(20);
    }
  }

  /** Runs a user action on the event thread, then waits for the search it starts to finish. */
  public void act(Runnable action) throws Exception {
    onEdt(() -> {
      action.run();
      return null;
    });
    await(() -> SearchPane.getGoButton(search).isEnabled());
  }

  /** Enters <b>query</b> and clicks Go. */
  public void searchFor(String query) throws Exception {
    act(() -> {
      searchBox().setSelectedItem(query);
      SearchPane.getGoButton(search).doClick();
    });
  }

  public JComboBox searchBox() {
    return SearchPane.getSearchBox(search);
  }

  public JButton button(String id) {
    return (JButton) viewer.getUIComponent(id);
  }

  /** Presses the right mouse button over the thumbnail at <b>index</b>. */
  public void rightClick(int index) throws Exception {
    onEdt(() -> {
      Rectangle cell = list.getCellBounds(index, index);
      list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
      return null;
    });
  }

  public void close() throws Exception {
    onEdt(() -> {
      dialog.setVisible(false);
      return null;
    });
  }

  public static Component find(Component root, Class type) {
    if (type.isInstance(root)) {
      return root;
    }
    if (root instanceof Container) {
      for (Component child : ((Container) root).getComponents()) {
        Component found = find(child, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The first component of the given type in a window on screen */
  public static Component findShowing(Class type) {
    for (Window window : Window.getWindows()) {
      Component found = window.isShowing() ? find(window, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Whether the tests' browser was given <b>url</b> */
  public static boolean browsed(String url) {
    try {
      return Files.readAllLines(Path.of(System.getenv("BROWSER_LOG"))).contains(url);
    } catch (IOException e) {
      return false;
    }
  }
}
