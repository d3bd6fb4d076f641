/*
 * A DataFlavor for object references local to the JVM, so dragged objects pass within the
 * application by reference without serialization.
 */
package gus05.entity.gus.graphic.dnd.flavor;

import java.awt.datatransfer.DataFlavor;

public class ObjectFlavor extends DataFlavor{
    
    public ObjectFlavor() throws ClassNotFoundException{
        super("application/x-java-jvm-local-objectref;class=java.lang.Object");
    }
}
