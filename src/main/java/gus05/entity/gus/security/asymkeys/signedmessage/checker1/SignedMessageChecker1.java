/*
 * Shows a Swing text pane that re-checks a signed message while the user edits it. give supplies a
 * public key and the expected owner, builds a Filter verifier through an outside service and
 * clears the pane. Each insert or remove in the document schedules performChange on the event
 * thread. performChange splits the text into the message, the owner line and the signature line,
 * verifies them, stores a result code and rewrites the pane in colours for that code. The listener
 * is detached during the rewrite so that these programmatic edits do not start another check.
 * provide returns the current public key.
 */
package gus05.entity.gus.security.asymkeys.signedmessage.checker1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;

import java.awt.Color;
import java.security.PublicKey;
import java.security.SignatureException;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class SignedMessageChecker1 implements Entity, Give, Provide, Graphic, DocumentListener
   {
    @Override
    public String getName() {
        return "gus.security.asymkeys.signedmessage.checker1";
    }

    @Override
    public String getCreationDate() {
        return "2008.07.01";
    }

    /**
     * Turns a PublicKey into a Filter that accepts a two-element array of the message and the
     * signature string.
     */
    private Service verifierBuilder = Outside.service(this, "gus.security.asymkeys.publickey.signverifier");

    private Filter  verifier;

    private PublicKey publicKey;
    private String owner;

    private CheckerPane area = new CheckerPane();

    private String message;
    private String ownerLine;
    private String signatureLine;

    /**
     * Outcome of the latest check, read by rebuildArea to choose colours; it stays 0 until the
     * first check runs.
     */
    private int result;

    public SignedMessageChecker1() throws Exception
       {
        // Registered from construction on, but performChange ignores edits until give has set a
        // key.
        area.getDocument().addDocumentListener(this);
       }

    public void give(Object source) throws Exception
       {
        Object[] infos = (Object[]) source;
        if(infos.length != 2)
            throw new Exception("wrong info number: "+infos.length);

        publicKey = (PublicKey) infos[0];
        owner = (String) infos[1];
        
        verifier = (Filter) verifierBuilder.transform(publicKey);
        // If the pane held text, clearing it fires a remove event, which re-checks the now empty
        // text and marks it as corrupted.
        area.setText("");
       }

    public JComponent gui()
       {
        return area;
       }

    public Object provide() throws Exception
       {
        return publicKey;
       }

    private void updateArea()
       {
        try
           {
            area.getDocument().removeDocumentListener(this);

            // The caret is saved before the rewrite and put back afterwards, reduced to the new
            // length if the text shrank.
            int pos = area.getCaretPosition();
            area.setText("");
            rebuildArea();
            area.initForeground(Color.BLACK);

            int size = area.getText().length();
            if(pos > size)
                pos = size;
            
            area.setCaretPosition(pos);

            area.getDocument().addDocumentListener(this);
           }
        catch(Exception e)
           {
            Outside.err(this, "updateArea()", e);
           }
       }

    private void rebuildArea() throws Exception
       {
        // Code 3 shows the whole text in red and stops, because the owner and signature lines are
        // null in that case.
        area.initForeground(result == 3 ? Color.RED : Color.BLACK);
        area.appendText(message);

        if(result == 3)
            return;

        // The owner line is red for code 2; the signature line is green only for code 0 and red
        // for codes 1 and 2.
        area.initForeground(result == 2 ? Color.RED : Color.BLACK);
        // The leading newline restores the separator that split removed, so the rebuilt text keeps
        // the layout that check parses.
        area.appendBoldText("\n"+ownerLine);

        area.initForeground(result > 0 ? Color.RED : Color.GREEN);
        area.appendBoldText("\n"+signatureLine);
       }

    public void changedUpdate(DocumentEvent e)
       {
       }

    public void insertUpdate(DocumentEvent e)
       {
        areaEdited();
       }

    public void removeUpdate(DocumentEvent e)
       {
        areaEdited();
       }

    private void areaEdited()
       {
        // The document cannot be changed from inside its own listener notification, so the check
        // and rewrite are deferred to a later event-thread task.
        SwingUtilities.invokeLater(new Runnable()
            {
             public void run()
                {
                 performChange();
                }
            });
       }

    private void performChange()
       {
        try
           {
            if(publicKey == null)
                return;

            result = check();

            updateArea();
           }
        catch(Exception e)
           {
            Outside.err(this, "performChange()", e);
           }
       }

    private int check() throws Exception //0-ok, 1-signaturefalse, 2-userfalse, 3-messagecorrupted
       {
        // Windows line endings are normalised first; split with limit -1 keeps trailing empty
        // strings, so a trailing newline gives an empty signature line instead of being dropped.
        String cleanAreaText = area.getText().replace("\r\n", "\n");
        String[] lines = cleanAreaText.split("\n", -1);


        int length = lines.length;

        // For example, "hello\nowner" splits into only two lines and is treated as corrupted.
        if(length < 3)
           {
            message = cleanAreaText;
            ownerLine = null;
            signatureLine = null;
            return 3;
           }
        
        ownerLine = lines[length-2];
        signatureLine = lines[length-1];

        // For "hi\nme\nSIG", the message length is 9-2-3-2 = 2, which gives "hi"; the 2 accounts
        // for the two separating newlines.
        message = cleanAreaText.substring(0, cleanAreaText.length()-ownerLine.length()-signatureLine.length()-2);

        if(!ownerLine.equals(owner))
            return 2;

        if(signatureLine.equals(""))
            return 1;

        // The signed content is the message plus a newline plus the owner line, so the owner name
        // is covered by the signature.
        if(!checkSignature(message+"\n"+ownerLine, signatureLine))
            return 1;

        return 0;
       }

    private boolean checkSignature(String message, String signature) throws Exception
       {
        try
           {
            return verifier.filter(new Object[]{message, signature});
           }
        catch(SignatureException e)
           {
            return false;
           }
       }

    private class CheckerPane extends JTextPane
       {
        private StyledDocument doc = getStyledDocument();
        /**
         * One attribute set is shared by every append, so each init call affects all later appends
         * until it is changed again.
         */
        private SimpleAttributeSet attr = new SimpleAttributeSet();

        public void initBold(boolean b)
           {
            StyleConstants.setBold(attr, b);
           }

        public void initItalic(boolean b)
           {
            StyleConstants.setItalic(attr, b);
           }

        public void initUnderline(boolean b)
           {
            StyleConstants.setUnderline(attr, b);
           }

        public void initForeground(Color c)
           {
            StyleConstants.setForeground(attr, c);
           }

        public void initBackground(Color c)
           {
            StyleConstants.setBackground(attr, c);
           }

        public void appendText(String s) throws BadLocationException
           {
            doc.insertString(doc.getLength(), s, attr);
           }

        public void appendBoldText(String s) throws BadLocationException
           {
            // Bold applies only to this append and is switched off again afterwards.
            initBold(true);
            doc.insertString(doc.getLength(), s, attr);
            initBold(false);
           }

        public void positionToEnd()
           {
            setCaretPosition(doc.getLength());
           }

       }
   }
