/*
 * Swing TransferHandler that installs itself on a component as both its transfer handler and its
 * mouse listener. Pressing the mouse starts a copy drag whose data comes from provide(). A drop
 * hands the transferred object to give(). Either side may be null, which disables drops or drag
 * data respectively.
 */
package gus05.entity.gus.graphic.dnd;

import gus05.framework.features.Give;
import gus05.framework.features.Provide;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class TransferHandler0 extends TransferHandler implements MouseListener{

    private Give            give;
    private Provide         provide;
    private DataFlavor      flavor;

    public TransferHandler0(Give give,Provide provide,JComponent comp,DataFlavor df){
        this.give       = give;
        this.provide    = provide;
        this.flavor     = df;
        // Installing both here means a component is fully wired by construction alone; the
        // instance need not be kept.
        comp.setTransferHandler(this);
        comp.addMouseListener(this);
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        try{
            Object o = provide.provide();
            return new ObjectTransferable(o,flavor);
        }
        catch(Exception e){
            // Returning null offers no data, so a failing or absent provider simply produces no
            // drag.
            return null;
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        return TransferHandler.COPY;
    }

    @Override
    public boolean importData(JComponent c, Transferable t) {
        try{
            if(give==null) return false;
            Object o = t.getTransferData(flavor);
            // If a Provide is dropped, the receiver gets the value it provides rather than the
            // Provide itself.
            if(o instanceof Provide) o=((Provide)o).provide();
            give.give(o);
            return true;
        }
        catch(Exception e){
            // Returning false reports the drop as not imported; exceptions from give() are
            // swallowed.
            return false;
        }
    }

    @Override
    public boolean canImport(JComponent c, DataFlavor[] flavors) {
        // Flavors are not checked here, so a drop with the wrong flavor is accepted at first and
        // then fails in importData.
        return (give!=null);
    }


    @Override
    public void mousePressed(MouseEvent e) {
        JComponent c    = (JComponent)e.getSource();
        int        mode = TransferHandler.COPY;
        // Each press starts a drag export, including on plain clicks.
        exportAsDrag(c,e,mode);
    }

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}
}
