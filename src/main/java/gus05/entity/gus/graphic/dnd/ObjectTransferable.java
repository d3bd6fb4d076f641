/*
 * Wraps one object for a Swing transfer and advertises exactly one flavor, the one given at
 * construction.
 */
package gus05.entity.gus.graphic.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ObjectTransferable implements Transferable{
    
    private Object      object;
    private DataFlavor[] dataFlavor;

    public ObjectTransferable(Object o,DataFlavor df){
        object      = o;
        dataFlavor  = new DataFlavor[]{df};
    }

    @Override
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException {
         // Any flavor not recognised as ObjectFlavor is refused.
         if(isObjectFlavor(df)) return object;
         throw new UnsupportedFlavorException(df);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return dataFlavor;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor df) {
        return isObjectFlavor(df);
    }
    
    /**
     * Flavors are matched by simple class name, not by equals(). A plain DataFlavor with the same
     * MIME type is rejected, while any class named ObjectFlavor is accepted.
     */
    private boolean isObjectFlavor(DataFlavor df){
        return df.getClass().getSimpleName().equals("ObjectFlavor");
    }

}
