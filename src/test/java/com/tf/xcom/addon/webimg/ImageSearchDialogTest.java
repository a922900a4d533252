/*
 * Exercises the standalone image search dialog through DialogFixture, with a freshly shown dialog
 * for each test that is hidden afterwards. User actions run on the event thread. The test then
 * waits for Go to be enabled again before it checks the pager text, the list model and the
 * recorded insert events. The expected values rest on the stub's answers: for "cat", seven pages
 * of twelve with eight on the last, for "tulip", "ginger" and "dog", one page each. For opened
 * URLs they rest on the tests' browser log.
 */
package com.tf.xcom.addon.webimg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.common.control.TFMenuItem;
import com.tf.io.webimg.ImageInfo;
import com.tf.io.webimg.ImageResult;
import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.webimg.viewer.ImageListItem;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the standalone dialog, against the Flickr stand-in and the tests' browser. */
class ImageSearchDialogTest {
  /**
   * The ids of the viewer's paging and insert buttons.
   */
  private static final String[] BUTTONS = {"CID_BTN_FIRST", "CID_BTN_PREFIVE", "CID_BTN_PRE", "CID_BTN_INSERT", "CID_BTN_NEXT", "CID_BTN_NEXTFIVE", "CID_BTN_LAST"};
  private DialogFixture ui;

  @BeforeEach
  void open() throws Exception {
    ui = new DialogFixture();
  }

  @AfterEach
  void close() throws Exception {
    ui.close();
  }

  @Test
  void opensWithSearchPaneResultPaneAndPager() {
    assertEquals(WebImgStrings.TITLE, ui.dialog.getTitle());
    assertTrue(ui.search.getUIComponent("CID_CB_SEARCHFOR") instanceof JComboBox);
    assertEquals("Go", ((JButton) ui.search.getUIComponent("CID_BTN_GO")).getText());
    for (String id : new String[] {"CID_CK_NC", "CID_CK_DERIVATIVE", "CID_CK_SHAREALIKE"}) {
      assertFalse(((JCheckBox) ui.search.getUIComponent(id)).getText().isEmpty(), id);
    }
    for (String id : new String[] {"CID_NC_DES", "CID_DERIVATIVE_DES", "CID_SHAREALIKE_DES", "CID_ATTRIBUTIONS", "CID_LICENSEINFO", "CID_CREATELICENSE"}) {
      assertFalse(((JLabel) ui.search.getUIComponent(id)).getText().isEmpty(), id);
    }
    assertNotNull(((JLabel) ui.viewer.getUIComponent("CID_LB_FLICKRLOGO")).getIcon());
    assertTrue(ui.list.isShowing());
    for (String id : BUTTONS) {
      JButton button = ui.button(id);
      assertTrue(button.isShowing(), id);
      // Insert is the only button allowed to have no tooltip.
      assertTrue(id.equals("CID_BTN_INSERT") || button.getToolTipText().length() > 0, id);
    }
    // Before any search the pager reads 0 / 0.
    assertEquals("0 / 0", ui.pager.getText());
  }

  @Test
  void enterSearchesShowsFirstPageAndKeepsQuery() throws Exception {
    JTextComponent editor = (JTextComponent) ui.searchBox().getEditor().getEditorComponent();
    // A focus request completes later, so the test polls hasFocus before it types and presses
    // Enter.
    DialogFixture.onEdt(() -> editor.requestFocusInWindow());
    DialogFixture.await(editor::hasFocus);
    ui.act(() -> {
      editor.setText("cat");
      editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    });
    // The query also becomes the first history entry.
    assertEquals("1 / 7", ui.pager.getText());
    assertEquals(12, ui.list.getModel().getSize());
    assertEquals("cat", ui.searchBox().getItemAt(0));
  }

  @Test
  void licenceBoxesSelectLicenceCodeAndResults() throws Exception {
    JCheckBox nc = (JCheckBox) ui.search.getUIComponent("CID_CK_NC");
    JCheckBox derivative = (JCheckBox) ui.search.getUIComponent("CID_CK_DERIVATIVE");
    JCheckBox shareAlike = (JCheckBox) ui.search.getUIComponent("CID_CK_SHAREALIKE");
    // The dialog's private model field is read by reflection to learn the licence code the latest
    // search used.
    ImageSearchModel model = (ImageSearchModel) field(ui.dialog, "model");
    // {non-commercial, derivative, share-alike, code}
    int[][] cases = {{0, 0, 0, 4}, {1, 0, 0, 2}, {1, 1, 0, 3}, {1, 1, 1, 1}, {0, 1, 1, 5}, {0, 1, 0, 6}, {1, 0, 1, 2}};
    // Each row is {non-commercial, derivative, share-alike, expected code}; for example {0,1,0,6}
    // selects only derivative and expects 6. The last row expects 2, the same as non-commercial
    // alone, so share-alike adds nothing while derivative is off.
    for (int[] c : cases) {
      ui.act(() -> {
        nc.setSelected(c[0] == 1);
        // Derivative is toggled with doClick so its action listener runs; the assert below shows
        // the share-alike box is enabled only while derivative is on.
        if (derivative.isSelected() != (c[1] == 1)) {
          derivative.doClick();
        }
        shareAlike.setSelected(c[2] == 1);
      });
      assertEquals(c[1] == 1, shareAlike.isEnabled());
      ui.searchFor("cat");
      assertEquals(c[3], ImageSearchModel.getImageSize(model), Arrays.toString(c));
    }
    // The last search, with code 2, gets a single page of three results.
    assertEquals("1 / 1", ui.pager.getText());
    assertEquals(3, ui.list.getModel().getSize());
  }

  @Test
  void pagingButtonsMoveWithinBounds() throws Exception {
    ui.searchFor("cat");
    String[][] steps = {{"CID_BTN_PRE", "1"}, {"CID_BTN_PREFIVE", "1"}, {"CID_BTN_NEXT", "2"}, {"CID_BTN_NEXTFIVE", "7"},
        {"CID_BTN_NEXT", "7"}, {"CID_BTN_PRE", "6"}, {"CID_BTN_PREFIVE", "1"}, {"CID_BTN_LAST", "7"}, {"CID_BTN_NEXTFIVE", "7"}, {"CID_BTN_FIRST", "1"}};
    // Each step is {button, expected page}. Moves stop at pages 1 and 7: NEXTFIVE from 2 reaches
    // 7, and PREFIVE from 6 reaches 1, while PRE at 1 and NEXT at 7 stay put.
    for (String[] step : steps) {
      ui.act(ui.button(step[0])::doClick);
      assertEquals(step[1] + " / 7", ui.pager.getText(), step[0]);
      // Page 7 holds eight results, every other page twelve.
      assertEquals(step[1].equals("7") ? 8 : 12, ui.list.getModel().getSize());
    }
  }

  @Test
  void queryWithoutMatchIsReportedAndEmptyQueryDoesNothing() throws Exception {
    // The first search finds nothing; it waits on its message until the message is closed.
    DialogFixture.onEdt(() -> {
      ui.searchBox().setSelectedItem("zebra");
      SearchPane.getGoButton(ui.search).doClick();
      return null;
    });
    DialogFixture.await(() -> DialogFixture.findShowing(JOptionPane.class) != null);
    JOptionPane message = (JOptionPane) DialogFixture.findShowing(JOptionPane.class);
    // The message is NO_IMAGES_MESSAGE followed directly by the query.
    assertEquals(WebImgStrings.NO_IMAGES_MESSAGE + "zebra", message.getMessage());
    DialogFixture.onEdt(() -> {
      ((JDialog) SwingUtilities.getWindowAncestor(message)).setVisible(false);
      return null;
    });
    DialogFixture.await(() -> SearchPane.getGoButton(ui.search).isEnabled());
    // A blank or null query starts no search, so the pager and the list keep their start values.
    ui.searchFor("  ");
    ui.searchFor(null);
    assertEquals("0 / 0", ui.pager.getText());
    assertEquals(0, ui.list.getModel().getSize());
    // Searching still works after the empty result.
    ui.searchFor("dog");
    assertEquals("1 / 1", ui.pager.getText());
  }

  @Test
  void insertButtonDoubleClickEnterAndSpaceHandOnTheImage() throws Exception {
    ui.searchFor("tulip");
    // Item 1 is kept so that every insert event can be checked against it.
    ImageResult chosen = (ImageResult) ((ImageListItem) ui.list.getModel().getElementAt(1)).getImageInfo();
    DialogFixture.onEdt(() -> {
      ui.list.setSelectedIndex(1);
      ui.button("CID_BTN_INSERT").doClick();
      Rectangle cell = ui.list.getCellBounds(1, 1);
      // A press with click count 2 acts as a double click and gives the second insert.
      ui.list.dispatchEvent(new MouseEvent(ui.list, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
      return ui.list.requestFocusInWindow();
    });
    DialogFixture.await(ui.list::hasFocus);
    DialogFixture.onEdt(() -> {
      // Enter and then Space on the focused list give the third and fourth inserts.
      ui.list.dispatchEvent(new KeyEvent(ui.list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      ui.list.dispatchEvent(new KeyEvent(ui.list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
      return null;
    });
    // Every event carries the downloaded bytes, which start with the PNG signature, and the chosen
    // image's title and page URL.
    assertEquals(4, ui.inserts.size());
    for (Object each : ui.inserts) {
      DialogDataEvent event = (DialogDataEvent) each;
      assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(event.getData(), 4));
      assertEquals(chosen.getTitle(), event.getTitle());
      assertTrue(event.getUrl().matches("https://www\\.flickr\\.com/photos/\\w+/" + chosen.getId()), event.getUrl());
    }
    // The standalone dialog stays open after inserting.
    assertTrue(ui.dialog.isVisible());
  }

  @Test
  void popupListsTagsAndChosenTagGoesIntoSearchBox() throws Exception {
    ui.searchFor("ginger");
    // A right press on item 2 selects it and shows the image menu.
    ui.rightClick(2);
    ImageMenu menu = (ImageMenu) DialogFixture.findShowing(ImageMenu.class);
    assertEquals(2, ui.list.getSelectedIndex());
    // Hidden components and anything that isn't a TFMenuItem are left out, leaving the Flickr
    // item, the tag heading, and then the image's tags in order.
    Object[] shown = Arrays.stream(menu.getComponents()).filter(c -> c.isVisible() && c instanceof TFMenuItem)
        .map(c -> ((TFMenuItem) c).getText()).toArray();
    assertArrayEquals(new Object[] {WebImgStrings.GOTO_FLICKR, WebImgStrings.TAG_ITEM, "cat", "pet", "ginger"}, shown);
    // Index 4 counts every component of the menu, not only the shown items; the assert below shows
    // it is the "pet" item.
    TFMenuItem tag = (TFMenuItem) menu.getComponent(4);
    DialogFixture.onEdt(() -> {
      tag.doClick();
      return null;
    });
    assertEquals("pet", ui.searchBox().getSelectedItem());
  }

  @Test
  void historyKeepsFiveAndReusesEntriesIgnoringCase() throws Exception {
    JComboBox box = ui.searchBox();
    DialogFixture.onEdt(() -> {
      // Six letters and then a blank and a null. History keeps five entries, so "a" drops out, and
      // the blank and the null are never added.
      for (String text : new String[] {"a", "b", "c", "d", "e", "f", " ", null}) {
        ui.search.addToHistory(text);
      }
      // "C" matches "c" regardless of case, so the existing entry is selected in place (index 3)
      // rather than added or moved to the top.
      ui.search.addToHistory("C");
      return null;
    });
    assertEquals(5, box.getItemCount());
    assertEquals(Arrays.asList("f", "e", "d", "c", "b"), Arrays.asList(box.getItemAt(0), box.getItemAt(1), box.getItemAt(2), box.getItemAt(3), box.getItemAt(4)));
    assertEquals(3, box.getSelectedIndex());
  }

  @Test
  void goToFlickrOpensTheImagePage() throws Exception {
    ui.searchFor("dog");
    ui.rightClick(1);
    ImageInfo image = ((ImageListItem) ui.list.getSelectedValue()).getImageInfo();
    DialogFixture.onEdt(() -> {
      ImageMenu.getFlickrItem((ImageMenu) DialogFixture.findShowing(ImageMenu.class)).doClick();
      return null;
    });
    // The page URL is built from the owner and the id, as FlickrClient.search builds it.
    assertTrue(image.getUrl().matches("https://www\\.flickr\\.com/photos/\\w+/" + image.getId()), image.getUrl());
    // browsed looks for the URL among the lines of the file named by BROWSER_LOG.
    DialogFixture.await(() -> DialogFixture.browsed(image.getUrl()));
  }

  @Test
  void licenceLabelsOpenTheirSettingsUrlsAndReportAMissingOne() throws Exception {
    JLabel info = (JLabel) ui.search.getUIComponent("CID_LICENSEINFO");
    JLabel create = (JLabel) ui.search.getUIComponent("CID_CREATELICENSE");
    // The dialog's static licence URLs are set so that the clicks open known addresses.
    ImageSearchDialog.licenseInfoUrl = "https://licences.test/about";
    ImageSearchDialog.createLicenseUrl = "https://licences.test/create";
    mouse(info, MouseEvent.MOUSE_ENTERED);
    // Hovering a licence label shows the hand cursor on the dialog; leaving the label brings back
    // the default cursor.
    assertEquals(Cursor.HAND_CURSOR, ui.dialog.getCursor().getType());
    mouse(info, MouseEvent.MOUSE_CLICKED);
    mouse(create, MouseEvent.MOUSE_CLICKED);
    DialogFixture.await(() -> DialogFixture.browsed("https://licences.test/about") && DialogFixture.browsed("https://licences.test/create"));
    mouse(create, MouseEvent.MOUSE_EXITED);
    assertEquals(Cursor.DEFAULT_CURSOR, ui.dialog.getCursor().getType());

    // With a null URL the click reports a MalformedURLException on System.err. The test swaps
    // System.err for a buffer during the click and restores it in finally.
    ImageSearchDialog.licenseInfoUrl = null;
    PrintStream err = System.err;
    ByteArrayOutputStream reported = new ByteArrayOutputStream();
    System.setErr(new PrintStream(reported, true));
    try {
      mouse(info, MouseEvent.MOUSE_CLICKED);
    } finally {
      System.setErr(err);
    }
    assertTrue(reported.toString().contains("MalformedURLException"), reported.toString());
    ui.searchFor("dog");
    // The dialog still searches after the failed open.
    assertEquals("1 / 1", ui.pager.getText());
  }

  private void mouse(JLabel label, int id) throws Exception {
    DialogFixture.onEdt(() -> {
      label.dispatchEvent(new MouseEvent(label, id, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
      return null;
    });
  }

  static Object field(Object owner, String name) throws Exception {
    // getDeclaredField looks only at the owner's own class, not its superclasses.
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
}
