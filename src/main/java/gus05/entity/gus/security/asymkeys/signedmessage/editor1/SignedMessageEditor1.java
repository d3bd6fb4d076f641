/*
 * Shows an editable text pane in which the user's message is followed by a bold owner line and a
 * signature line, and re-signs the message after each edit. give() takes the private key and
 * owner, builds the signer from them and resets the text; until then, edits are not signed. Each
 * insert or remove is deferred to the Swing event queue, where performChange() strips the old
 * owner and signature lines, signs the remaining text plus the owner, and rewrites the pane
 * through updateArea(). The listeners are detached during that rewrite, so the rewrite neither
 * triggers itself again nor lands in the undo history.
 */
package gus05.entity.gus.security.asymkeys.signedmessage.editor1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Transform;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.security.PrivateKey;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;

public class SignedMessageEditor1
      implements Entity, Give, Provide, Graphic, DocumentListener {
   /**
    * Initial pane content set by give(); its document events start the first signing pass, with an
    * empty signature and a message of three newlines.
    */
   public static final String BLANK_MESSAGE = "\n\n\n";

   public String getName() {
      return "gus.security.asymkeys.signedmessage.editor1";
   }

   public String getCreationDate() {
      return "2008.07.01";
   }

   /**
    * Turns a PrivateKey into the Transform stored in signer; a new signer is built on each give().
    */
   private Service signerBuilder;
   private Transform signer;
   private EditorPane area;

   private PrivateKey privateKey;
   private String owner;

   /**
    * Text the user typed, without the owner and signature lines; together with sign it is rebuilt
    * by each performChange().
    */
   private String message;
   private String sign;

   private UndoManager undo;
   private KeyStroke undoKey;
   private Action undoAction;

   /**
    * Ctrl+Z is bound in the pane's focused input map, and the UndoManager records the document's
    * edits.
    */
   public SignedMessageEditor1() throws Exception {
      signerBuilder = Outside.service(this, "gus.security.asymkeys.privatekey.signer");

      undo = new UndoManager();
      undoKey = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
      undoAction = new AbstractAction() {
         public void actionPerformed(ActionEvent evt) {
            undo();
         }
      };

      area = new EditorPane();
      area.getDocument().addDocumentListener(this);
      area.getDocument().addUndoableEditListener(undo);
      area.getInputMap().put(undoKey, undoAction);
   }

   /**
    * Expects an Object[] of exactly {PrivateKey, owner String}; a wrong length throws, and wrong
    * element types fail at the casts.
    */
   public void give(Object info) throws Exception {
      Object[] keys = (Object[]) info;
      if (keys.length != 2)
         throw new Exception("wrong info number: " + keys.length);

      privateKey = (PrivateKey) keys[0];
      owner = (String) keys[1];

      signer = (Transform) signerBuilder.transform(privateKey);

      area.setText(BLANK_MESSAGE);
   }

   public JComponent gui() {
      return area;
   }

   /**
    * Returns the key from the last give(), or null before any give().
    */
   public Object provide() throws Exception {
      return privateKey;
   }

   private void undo() {
      if (undo.canUndo())
         undo.undo();
   }

   /**
    * Listeners are detached first so that the setText and append calls below do not schedule
    * another performChange (an endless loop) or become undoable edits.
    */
   private void updateArea() {
      try {
         area.getDocument().removeDocumentListener(this);
         area.getDocument().removeUndoableEditListener(undo);

         // The caret is kept but clamped to the new length; for example, a caret at 50 in a
         // rewritten text of 40 characters moves to 40.
         int old = area.getCaretPosition();

         area.setText("");

         area.appendText(message);
         // The block is laid out as "\n" + owner + "\n" + sign, which is the exact suffix that
         // performChange() removes on the next edit.
         area.appendBoldText("\n" + owner + "\n" + sign);

         int len = area.getText().length();
         if (old > len)
            old = len;
         area.setCaretPosition(old);

         area.getDocument().addDocumentListener(this);
         area.getDocument().addUndoableEditListener(undo);
      } catch (Exception ex) {
         Outside.err(this, "updateArea()", ex);
      }
   }

   public void changedUpdate(DocumentEvent evt) {
   }

   /**
    * Appends text to the styled document using one shared attribute set; the init methods change
    * that set, and each append uses whatever attributes are set at that moment.
    */
   private class EditorPane extends JTextPane {
      private StyledDocument doc;
      private SimpleAttributeSet attr;

      public EditorPane() {
         super();
         doc = getStyledDocument();
         attr = new SimpleAttributeSet();
      }

      public void initBold(boolean ok) {
         StyleConstants.setBold(attr, ok);
      }

      public void initItalic(boolean ok) {
         StyleConstants.setItalic(attr, ok);
      }

      public void initUnderline(boolean ok) {
         StyleConstants.setUnderline(attr, ok);
      }

      public void initForeground(Color c) {
         StyleConstants.setForeground(attr, c);
      }

      public void initBackground(Color c) {
         StyleConstants.setBackground(attr, c);
      }

      public void appendText(String s) throws BadLocationException {
         doc.insertString(doc.getLength(), s, attr);
      }

      /**
       * Bold is switched on only for this insert and then off, which leaves the shared attributes
       * non-bold for later appends.
       */
      public void appendBoldText(String s) throws BadLocationException {
         initBold(true);
         doc.insertString(doc.getLength(), s, attr);
         initBold(false);
      }

      public void positionToEnd() {
         setCaretPosition(doc.getLength());
      }
   }

   /**
    * Inserts and removes both lead to a new signature; changedUpdate ignores attribute-only
    * changes.
    */
   public void insertUpdate(DocumentEvent evt) {
      areaEdited();
   }

   public void removeUpdate(DocumentEvent evt) {
      areaEdited();
   }

   public void undoableEditHappened(UndoableEditEvent evt) {
      undo.addEdit(evt.getEdit());
   }

   /**
    * The work is deferred because a Swing document cannot be changed from inside its own listener
    * notification; the rewrite runs after the event has finished.
    */
   private void areaEdited() {
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            performChange();
         }
      });
   }

   /**
    * Example with owner "bob" and sign "XYZ": the text "hi\nbob\nXYZ" loses "\nXYZ" and then
    * "\nbob", leaving "hi", and the string "hi\nbob" is signed. If the user edits inside those
    * lines, a suffix no longer matches and the edited lines stay in the message.
    */
   private void performChange() {
      try {
         // No key until give() has run, so edits made before that are left alone.
         if (privateKey == null)
            return;

         String text = area.getText();

         /* cleaning end-of-lines */

         text = text.replace("\r\n", "\n");
         String end1 = "\n" + sign;
         String end2 = "\n" + owner;

         /* trailing newlines are only dropped when a signature block is removed */
         String trimmed = trim(text);
         if (sign != null && trimmed.endsWith(end1))
            text = trimmed.substring(0, trimmed.length() - end1.length());

         trimmed = trim(text);
         if (owner != null && trimmed.endsWith(end2))
            text = trimmed.substring(0, trimmed.length() - end2.length());

         /* new values of message and sign */

         message = text;
         // The signed string ends with a newline and the owner, the same layout that is shown, so
         // the signature covers both the message and the owner name.
         sign = (String) signer.transform(message + "\n" + owner);

         updateArea();
      } catch (Exception ex) {
         Outside.err(this, "performChange()", ex);
      }
   }

   /**
    * Removes trailing '\n' characters only, not '\r' or spaces: "a\n\n" becomes "a", and "\n\n"
    * becomes "".
    */
   private String trim(String s) {
      StringBuffer buf = new StringBuffer(s);
      while (buf.length() > 0 && buf.charAt(buf.length() - 1) == '\n')
         buf.deleteCharAt(buf.length() - 1);
      return buf.toString();
   }
}
