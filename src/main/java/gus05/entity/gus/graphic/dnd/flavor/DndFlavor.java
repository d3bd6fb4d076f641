/*
 * Supplies the DataFlavor used by the drag-and-drop service, a new ObjectFlavor on each call. Dnd
 * asks for it once, in its constructor.
 */
package gus05.entity.gus.graphic.dnd.flavor;

import gus05.framework.core.Entity;
import gus05.framework.features.Provide;

public class DndFlavor implements Entity,Provide{

    @Override
    public String getName() {return "gus.graphic.dnd.flavor";}

    @Override
    public String getCreationDate(){return "2007.03.11";}

    @Override
    public Object provide() throws Exception {
        return new ObjectFlavor();
    }

}
