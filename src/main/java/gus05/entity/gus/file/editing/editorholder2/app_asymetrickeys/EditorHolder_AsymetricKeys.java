/*
 * Picks a file editor service from the extension of each File it is given, and shows that editor
 * inside a panel built by the shift panel service. give looks up the editor name, switches editors
 * only when the name changes, then hands the file on. Each editor service is created once per name
 * and kept in a cache, so switching back reuses the same instance. register and execute go to the
 * current editor, and do nothing until the first give has set one. Action events from the current
 * editor are relayed to this holder's own listeners through send.
 */
package gus05.entity.gus.file.editing.editorholder2.app_asymetrickeys;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Execute;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Register;
import gus05.framework.tools.DefaultSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

public class EditorHolder_AsymetricKeys extends DefaultSupport implements Entity, Graphic, Give, Register, Execute, ActionListener
{
    /**
     * Editor used for any extension missing from the table filled by init, including files with no
     * extension.
     */
    public static final String	DEFAULTNAME=""
		+"gus.file.editor.fileinfo.editor1";
		
	private Service				editor;
	/**
	 * Turns the Graphic passed in the constructor into the panel returned by gui; that panel is
	 * also cast to ActionListener in changeEditor.
	 */
	private Service			shift = Outside.service( this ,
		"gus.graphic.panel.shiftpanel" );

	private JScrollPane			scroll;
	private JPanel				panel;
	
	private String				editorName;
	/**
	 * Cache of created editor services keyed by editor name; editorNames maps a lowercase
	 * extension, without its dot, to an editor name.
	 */
	private Hashtable			editorObjects = new Hashtable();
	private Hashtable			editorNames = new Hashtable();
	
    public String getName()
        { return "gus.file.editing.editorholder2.app_asymetrickeys"; }

    public String getCreationDate()
        { return "2008.07.02"; }

    public EditorHolder_AsymetricKeys() throws Exception
	{
		init();
		
		scroll = new JScrollPane();
		// The anonymous Graphic asks getEditorGui every time, so the panel always gets the current
		// editor's component, or null before the first give.
		panel = ( JPanel )shift.transform( new Graphic()
		{
			public JComponent gui()
			{
				return getEditorGui();
			}
		});
	}

	/**
	 * Keys must be lowercase because getFileExtension lowercases them; htm and html share one
	 * editor, as do txt and java.
	 */
	private void init()
	{
		put( "privatekey" , "gus.file.editor.prop.privatekey.editor1" );
		put( "publickey" , "gus.file.editor.prop.publickey.editor1" );
		put( "bmp" , "gus.file.editor.bmp.editor1" );
		
		put( "htm" , "gus.file.editor.html.editor1" );
		put( "html" , "gus.file.editor.html.editor1" );
		
		put( "rtf" , "gus.file.editor.rtf.editor1" );
		
		put( "zip" , "gus.file.editor.zip.editor2" );
		put( "jar" , "gus.file.editor.jar.editor1" );
		
		put( "properties" , "gus.file.editor.prop.editor4" );
		
		put( "txt" , "gus.file.editor.string.editor1" );
		put( "java" , "gus.file.editor.string.editor1" );
	}
	
	private void put( String key , String value )
	{
		editorNames.put( key , value );
	}

    public JComponent gui()
    	{ return panel; }

	public void register( String action , Object b ) throws Exception
	{
		if( editor != null )
			editor.register( action , b );
	}

	public void execute() throws Exception
	{
		if( editor != null )
			editor.execute();
	}

    /**
     * A non-File argument fails on the cast. Example: giving a.txt and then b.java maps both to
     * the same string editor, so no switch happens and the same instance gets b.java.
     */
    public void give( Object obj ) throws Exception
	{
		File file = ( File )obj;

		String name = findEditorName( file );

		if( ( editorName == null ) || ( ! editorName.equals( name ) ) )
			changeEditor( name );
		
		editor.give( file );
	}

	/**
	 * Scrollable components are put into the single shared scroll pane; other components are
	 * returned as they are.
	 */
	private JComponent getEditorGui()
	{
		if( editor == null )
			return null;

		JComponent actualGui = editor.gui();

		if( actualGui == null )
			return null;
		else
		{
			if( actualGui instanceof Scrollable )
			{
				scroll.setViewportView( actualGui );
				return scroll;
			}
			else
				return actualGui;
		}
	}

	private void changeEditor( String name ) throws Exception
	{
		// The name is set before the lookup, so the catch below can clear it and the next give
		// retries instead of matching a broken name.
		editorName = name;

		// Detaching the old editor first stops its events from being relayed once it is no longer
		// shown.
		if( editor != null )
			editor.removeActionListener( this );

		if( editorObjects.containsKey( editorName ) )
			editor = ( Service )editorObjects.get( editorName );
		else
		{
			// A failed lookup leaves no name, so the next give looks up again.
			try { editor = Outside.service( this , editorName ); }
			catch( Exception e ) { editorName = null; throw e; }
			// Only editors that were created without an exception reach the cache.
			editorObjects.put( editorName , editor );
		}
		
		editor.addActionListener( this );
        
		( ( ActionListener )panel ).actionPerformed( null );

		editorChanged();
	}

	/**
	 * Tells this holder's listeners that the editor changed, before any events come from the new
	 * one.
	 */
	private void editorChanged()
		{ send( this , "editorChanged()" ); }

	/**
	 * Passes the editor's action command on with this holder as the sender.
	 */
	public void actionPerformed( ActionEvent event )
		{ send( this , event.getActionCommand() ); }

	////////////////////////////////////
	//			PRIVATE BUSINESS 	  //
	////////////////////////////////////

	private String findEditorName( File file )
	{
		// Example: "Owner.PrivateKey" gives "privatekey" and the private key editor, while
		// "README" gives "" and DEFAULTNAME.
		String ext = getFileExtension( file );

		//	check on extensions
		if( editorNames.containsKey( ext ) )
			return ( String )editorNames.get( ext );
		else
			return DEFAULTNAME;
	}

	private String getFileExtension( File file )
	{
		// Splits on a literal dot and keeps the last piece: "a.tar.gz" gives "gz", ".profile"
		// gives "profile", and "a." gives "" because split drops trailing empty pieces.
		String[]		st = file.getName().split( "\\." );
		if( st.length > 1 )
			return st[st.length-1].toLowerCase();
		else
			return "";
	}
}
