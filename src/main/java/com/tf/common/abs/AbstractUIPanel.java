package com.tf.common.abs;

import com.tf.common.util.TFResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A panel whose components are built from a .ui view on the class path. A view is XML: the root
 * element is this panel, every other element a javax.swing component named by its class. An element
 * may have an <code>id</code> (its CID_ name), a <code>text</code> (a key of the bundle), a
 * <code>layout</code> for its children (<code>border</code>, <code>flow</code> (centred) or
 * <code>grid</code>, one column) and an <code>at</code> (its BorderLayout place in its parent).
 */
@SuppressWarnings("serial")
public abstract class AbstractUIPanel extends JPanel {
  /** Components by their id */
  private Map components = new HashMap();

  /**
   * Builds the panel's components from the view at <b>path</b>, their texts taken from <b>resources</b>.
   */
  protected void loadUI(String path, TFResourceBundle resources) {
    try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
      build(this, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), resources);
    } catch (Exception e) {
      throw new IllegalStateException("Cannot load the view " + path, e);
    }
  }

  private void build(JComponent component, Element element, TFResourceBundle resources) throws Exception {
    if (element.hasAttribute("id")) {
      components.put(element.getAttribute("id"), component);
    }
    if (element.hasAttribute("text")) {
      component.getClass().getMethod("setText", String.class).invoke(component, resources.getString(element.getAttribute("text")));
    }
    String layout = element.getAttribute("layout");
    if (layout.equals("border")) {
      component.setLayout(new BorderLayout());
    } else if (layout.equals("flow")) {
      component.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
    } else if (layout.equals("grid")) {
      component.setLayout(new GridLayout(0, 1));
    }
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element) {
        Element child = (Element) node;
        JComponent childComponent = (JComponent) Class.forName("javax.swing." + child.getTagName()).getConstructor().newInstance();
        build(childComponent, child, resources);
        component.add(childComponent, child.hasAttribute("at") ? child.getAttribute("at") : null);
      }
    }
  }

  /** Returns the component with the given CID_ id, or null. */
  public JComponent getUIComponent(String id) {
    return (JComponent) components.get(id);
  }
}
