/*
 * Drag-and-drop service that each graphic entity obtains and configures through register(). The
 * constructor fetches one DataFlavor from the "gus.graphic.dnd.flavor" service. "give" and
 * "provide" store the receiver and source. "comp" attaches a TransferHandler0 built from the
 * values stored at that moment, so those two keys must be registered first, and later changes do
 * not reach components already wired.
 */
package gus05.entity.gus.graphic.dnd;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Register;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class Dnd implements Entity,Register,Graphic{

    private Service         flavorProvider;
    private DataFlavor      flavor;

    @Override
    public String getName() {return "gus.graphic.dnd";}

    @Override
    public String getCreationDate(){return "2006.07.07";}

    /**
     * While these are null, a wired component refuses drops, and creating drag data fails, so
     * nothing is offered for dragging.
     */
    private Give            give    = null;
    private Provide         provide = null;

    public Dnd() throws Exception{
        flavorProvider  = Outside.service(this,"gus.graphic.dnd.flavor");
        flavor          = (DataFlavor)flavorProvider.provide();
    }

    @Override
    public void register(String key, Object o) throws Exception {
        if(key.equals("give")){
            give = (Give)o;
            return;
        }
        if(key.equals("provide")){
            provide = (Provide)o;
            return;
        }
        if(key.equals("comp")){
            initTransfert((JComponent)o);
            return;
        }
        // Any key other than the three above is rejected.
        throw new Exception("Unknown key: "+key);
    }

    private void initTransfert(JComponent comp){
        new TransferHandler0(give,provide,comp,flavor);
    }

    @Override
    public JComponent gui() {
        // A blank label wired with the current give and provide, usable as a standalone drop or
        // drag spot.
        JLabel label = new JLabel(" ");
        initTransfert(label);
        return label;
    }
}
