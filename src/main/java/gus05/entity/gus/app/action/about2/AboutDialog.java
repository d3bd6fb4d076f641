/*
 * A modal dialog over a frame: an icon on the left, one column of four text lines (title, version,
 * creation date, info) in the centre and a close button below. Both the button and the window's
 * close control only hide it, so the same dialog can be shown again.
 */
package gus05.entity.gus.app.action.about2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The modal About dialog over the main window: icon, title, version, creation date and info text.
 */
public class AboutDialog extends JDialog {

  private JLabel infoLabel;
  private JButton closeButton;

  public AboutDialog(JFrame owner,String title,String version,
    String creationDate,String info,Icon icon) {
    super(owner,true);

    // GridLayout(0,1) gives one column with as many rows as labels are added, here four.
    JPanel text = new JPanel(new GridLayout(0,1));
    text.add(new JLabel(title));
    text.add(new JLabel(version));
    text.add(new JLabel(creationDate));
    infoLabel = new JLabel(info);
    text.add(infoLabel);

    // The button is made without text; closeButton() hands out the button itself, so its text can
    // be set afterwards.
    closeButton = new JButton();
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This calls the overriding setVisible below, which only packs and centres when showing.
        setVisible(false);
      }
    });

    JPanel panel = new JPanel(new BorderLayout(10,10));
    panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    panel.add(new JLabel(icon),BorderLayout.WEST);
    panel.add(text,BorderLayout.CENTER);
    panel.add(closeButton,BorderLayout.SOUTH);
    setContentPane(panel);
    setDefaultCloseOperation(HIDE_ON_CLOSE);
  }

  public JLabel infoLabel() {
    return infoLabel;
  }

  public JButton closeButton() {
    return closeButton;
  }

  /**
   * Sized to its content and centred on the main window each time it is shown.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      // pack comes first so that centring uses the final size.
      pack();
      setLocationRelativeTo(getOwner());
    }
    super.setVisible(visible);
  }
}
