/*
 * Shows a file or directory as a Swing label whose text, tooltip and icon follow the last path
 * handed to give(), which accepts a File or any object whose toString() is a path. The label is
 * registered with the drag-and-drop service as a drag source only, so it can be dragged out
 * carrying the stored File but refuses drops. provide() returns the stored File, or null before
 * the first give().
 */
package gus05.entity.gus.file.label.filedirlabel0;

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
 * @date    2006.08.04
 */
public class FileDirLabel0 extends DefaultSupport implements Entity,Give,Provide,Graphic{

    private Service dnd;
    private Service fileIcon    = Outside.service(this,"gus.icondisplay.file1");
    private JLabel  label       = new JLabel("<>");
    private File    file;

    @Override
    public String getName() {return "gus.file.label.filedirlabel0";}

    @Override
    public String getCreationDate(){return "2006.08.04";}

    public FileDirLabel0() throws Exception{
        initDnd();
    }

    private void initDnd(){
        try{
            dnd = Outside.service(this,"gus.graphic.dnd");
            // A null receiver makes TransferHandler0 refuse drops. "comp" must be registered last,
            // because Dnd reads give and provide when the component is registered.
            dnd.register("give"     ,null);
            dnd.register("provide"  ,this);
            dnd.register("comp"     ,label);
        }
        catch(Exception e){
            // Failures are only logged, so construction still succeeds with a label that has no
            // drag support.
            Outside.err(this,"initDnd()",e);
        }
    }


    /** gus.file.label.filedirlabel0
     * @param o : File or Object(toString())
     */
    @Override
    public void give(Object o) throws Exception {
        // A null input is ignored and leaves the previous file and label unchanged.
        if(o==null) return;
        if(o instanceof File) file = (File)o;
        else file = new File(o.toString());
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
            // getName() is empty for a root such as "/", so the absolute path is shown instead.
            if(name.equals("")) name = absolutePath;
            label.setToolTipText(absolutePath);
            // A missing file is shown in angle brackets, e.g. "<notes.txt>", with no icon, and
            // send() is skipped.
            if(!file.exists()){
                label.setText("<"+name+">");
                label.setIcon(null);
                return;
            }
            label.setText(name);
            Icon icon = (Icon)fileIcon.transform(file);
            // When the icon service returns null, the icon already on the label stays.
            if(icon!=null) label.setIcon(icon);
            send(this,"handleFile()");
        }
        catch(Exception e){
            Outside.err(this,"handleFile()",e);
        }
    }
}
