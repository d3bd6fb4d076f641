/*
 * Copies and pastes text through one shared JTextArea, whose copy and paste actions work on the
 * system clipboard.
 */
package gus05.entity.gus.app.clipboard2;

import javax.swing.JTextArea;

public class CLIPBOARD {

  public static final JTextArea AREA = new JTextArea();

  public static void toClipboard(String s) {
    AREA.setText(s);
    AREA.selectAll();
    AREA.copy();
    AREA.setText("");
  }

  public static String fromClipboard() {
    AREA.setText("");
    AREA.paste();
    return AREA.getText();
  }
}
