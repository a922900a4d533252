// HostExample: the host program's part, and no more. A frame with a button whose click opens the
// image search through DialogHost.open, and a listener that prints what an insert carries.
// Run against the built classes (settings as for the standalone dialog, see README.md):
//   java -cp target/classes examples/HostExample.java
import com.tf.xcom.addon.DialogHost;
import com.tf.xcom.addon.event.DialogDataEvent;
import com.tf.xcom.addon.event.DialogEvent;
import com.tf.xcom.addon.event.DialogEventListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class HostExample {
  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("Host");
      JButton button = new JButton("Insert a picture from Flickr...");
      DialogEventListener listener = new DialogEventListener() {
        public void onInsert(DialogDataEvent e) {
          System.out.println("inserted " + e.getData().length + " bytes, \"" + e.getTitle() + "\", " + e.getUrl());
        }

        public void onOpen(DialogEvent e) {
        }

        public void onClose(DialogEvent e) {
        }

        public void onClosing(DialogEvent e) {
        }
      };
      button.addActionListener(e -> DialogHost.open(button, listener));
      frame.getContentPane().add(button);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
    });
  }
}
