/*
 * Shows a single regular file as a Swing label that is both drag source and drop target. give()
 * accepts a File or any object whose toString() is a path, and ignores directories. handleFile()
 * sets the name, tooltip and icon. Dropping onto the label calls give() with the dropped object.
 * Dragging from it carries whatever provide() returns, which is the stored File, or null before
 * any accepted give().
 */
package gus05.entity.gus.file.label.filelabel;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.tools.DefaultSupport;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * @date    2006.07.13
 */
public class FileLabel extends DefaultSupport implements Entity,Give,Provide,Graphic{

    private Service dnd;
    private Service fileIcon    = Outside.service(this,"gus.icondisplay.file1");
    private JLabel  label       = new JLabel("<>");
    private File    file;

    @Override
    public String getName() {return "gus.file.label.filelabel";}

    @Override
    public String getCreationDate(){return "2006.07.13";}

    public FileLabel() throws Exception{
        initDnd();
    }

    private void initDnd(){
        try{
            dnd = Outside.service(this,"gus.graphic.dnd");
            // Registering this as receiver enables drops. The "comp" registration must come after
            // both, because Dnd captures give and provide when the component is registered.
            dnd.register("give"     ,this);
            dnd.register("provide"  ,this);
            dnd.register("comp"     ,label);
        }
        catch(Exception e){
            // Errors are logged rather than thrown, so the label still exists without
            // drag-and-drop.
            Outside.err(this,"initDnd()",e);
        }
    }


    /** gus.file.label.filelabel
     * @param o : File or Object(toString())
     */
    @Override
    public void give(Object o) throws Exception {
        if(o==null) return;
        if(o instanceof File) file = (File)o;
        else file = new File(o.toString());
        // A directory clears the stored file but leaves the label as it was, so the label can show
        // a file that provide() no longer returns.
        if(file.isDirectory()){
            file = null;
            return;
        }
        handleFile();
    }


    @Override
    public Object provide() throws Exception {
        return file;
    }

    @Override
    public JComponent gui() {
        return label;
    }


    private void handleFile(){
        try{
            String absolutePath = file.getAbsolutePath();
            String name         = file.getName(); 
            // A root path has an empty name, so the full path is used instead.
            if(name.equals("")) name = absolutePath;
            label.setToolTipText(absolutePath);
            // A path that does not exist is shown as "<name>" with no icon, and no send() follows.
            if(!file.exists()){
                label.setText("<"+name+">");
                label.setIcon(null);
                return;
            }
            label.setText(name);
            Icon icon = (Icon)fileIcon.transform(file);
            // A null icon keeps whatever icon the label already had.
            if(icon!=null) label.setIcon(icon);
            send(this,"handleFile()");
        }
        catch(Exception e){
            Outside.err(this,"handleFile()",e);
        }
    }
}
