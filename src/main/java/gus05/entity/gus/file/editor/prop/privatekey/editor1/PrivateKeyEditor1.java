/*
 * Editor for a private key file stored as Java properties. give loads the key through a service,
 * reads the same file as Properties, adds any load error under KEY_ERROR, and passes the
 * properties to a property panel and the key and owner to a signed message editor. The three
 * buttons on the tools tab act on the file, key and properties kept from the last give, so they
 * pass nulls before the first give. Service failures in the button handlers are reported through
 * Outside.err rather than thrown.
 */
package gus05.entity.gus.file.editor.prop.privatekey.editor1;

import gus05.framework.core.Entity;
import gus05.framework.core.Outside;
import gus05.framework.core.Service;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.security.PrivateKey;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 *	<br>"gus.file.editor.prop.privatekey.editor1"
 */
public class PrivateKeyEditor1 implements Entity , Graphic , Give
{
	/**
	 * Converts the file into a PrivateKey; any failure is caught in buildPrivateKey and turned
	 * into an error text.
	 */
	private Service			fileToPrivateKey =
		Outside.service( this , "gus.security.asymkeys.filetoprivatekey" );
	
	private Service			areaHolder3 =
		Outside.service( this , "gus.graphic.textcomp.buildgui.panel3" );

	/**
	 * Set in the constructor before the GUI is built, because the tabs take their components from
	 * these services.
	 */
	private Service			propPanel;
	private Service			signedMessageEditor;
	private Service			compareWithFile;

	private Service			rebuildPublicKeyFile =
		Outside.service( this , "gus.security.asymkeys.rebuildpublickeyfile" );
	
	private Service			generateFileSign =
		Outside.service( this , "gus.security.asymkeys.tool.generatefilesign" );

	private JTabbedPane		tab;
	private JTextComponent	messageEditor;
	private JButton			button_compareWithFile;
	private JButton			button_rebuildPublic;
	private JButton			button_generateFileSign;

	/**
	 * Kept from the last give and read later by the button handlers.
	 */
	private File			file;
	private Properties		prop;
	private String			owner;
	private PrivateKey		privateKey;
	private String			errorMessage;

	/**
	 * Property key under which a key loading error is added, so the property panel shows it with
	 * the rest of the file.
	 */
	public static final String	KEY_ERROR = "error";
	
	////////////////////////////////////
	//			SERVICE 			  //
	////////////////////////////////////
	
    public String getName()
        { return "gus.file.editor.prop.privatekey.editor1"; }

    public String getCreationDate()
        { return "2008.06.12"; }

	////////////////////////////////////
	//			CONSTRUCTOR			  //
	////////////////////////////////////
	
    public PrivateKeyEditor1() throws Exception
	{
		propPanel = Outside.service( this ,
			"gus.security.asymkeys.privatekey.proppanel1" );

		signedMessageEditor = Outside.service( this ,
			"gus.security.asymkeys.signedmessage.editor1" );

		compareWithFile = Outside.service( this ,
			"gus.security.asymkeys.privatekey.comparewithfile" );
		
		//--------
		messageEditor = ( JTextComponent )signedMessageEditor.gui();
		
		JComponent comp = ( JComponent )areaHolder3.transform( messageEditor );

		//--------
		button_compareWithFile = new JButton( "compare with file" );
		button_compareWithFile.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent event )
				{ compareWithFile(); }});
		
		//--------
		button_rebuildPublic = new JButton( "rebuild publickey file" );
		button_rebuildPublic.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent event )
				{ rebuildPublicKeyFile(); }});
		
		//--------
		button_generateFileSign = new JButton( "generate file's signature" );
		button_generateFileSign.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent event )
				{ generateFileSign(); }});

		// A GridLayout with 0 rows and 1 column stacks the buttons in one column, adding rows as
		// needed.
		JPanel panel = new JPanel( new GridLayout( 0 , 1 ) );
		panel.add( button_compareWithFile );
		panel.add( button_rebuildPublic );
		panel.add( button_generateFileSign );
		
		//--------
		tab = new JTabbedPane();
		tab.addTab( "properties" , propPanel.gui() );
		tab.addTab( "message editor" , comp );
		tab.addTab( "tools" , panel );
	}

	////////////////////////////////////
	//			GENERAL				  //
	////////////////////////////////////

    public JComponent gui()
    	{ return tab; }

    ////////////////////////////////////
	//			GIVE			      //
	////////////////////////////////////
	
    public void give( Object obj ) throws Exception
	{
		file = ( File )obj;

		// The key is loaded first, and buildPrivateKey resets errorMessage, so an error from a
		// previous file never carries over into this one.
		privateKey = buildPrivateKey();

		// Unlike the key, a failure to read the properties is thrown from give.
		prop = prop();
		// Null when the file has no owner entry.
		owner = prop.getProperty( SECURITY.PRIVATEKEY_OWNER );
		
		if( errorMessage != null )
			prop.setProperty( KEY_ERROR , errorMessage );

		propPanel.give( prop );

		// The key may be null here when loading failed; the editor receives it as it is.
		signedMessageEditor.give( new Object[] { privateKey , owner } );
	}

	////////////////////////////////////
	//			PRIVATE BUSINESS 	  //
	////////////////////////////////////
	
	private void rebuildPublicKeyFile()
	{
		try
		{
			// The rebuild service is given the private key file itself, not the loaded key.
			rebuildPublicKeyFile.give( file );
		}
		catch( Exception e )
			{ Outside.err( this , "rebuildPublicKeyFile()" , e ); }
	}

	private void generateFileSign()
	{
		try
		{
			// Passes the key from the last give, which is null if none was loaded.
			generateFileSign.give( privateKey );
		}
		catch( Exception e )
			{ Outside.err( this , "showFileSign()" , e ); }
	}
	
	private void compareWithFile()
	{
		try
		{
			// filter returning true shows the success dialog, false shows the failure one.
			if( compareWithFile.filter( prop ) )
				JOptionPane.showMessageDialog( null , "Comparison successfully completed" );
			else
				JOptionPane.showMessageDialog( null , "Comparison FAILED !!" );
		}
		catch( Exception e )
			{ Outside.err( this , "compareWithFile()" , e ); }
	}

	private PrivateKey buildPrivateKey()
	{
		errorMessage = null;
		
		try
		{
			return ( PrivateKey )fileToPrivateKey.transform( file );
		}
		catch( Exception e )
		{
			Outside.err( this , "buildPrivateKey()" , e );

			errorMessage = toString( e );

			return null;
		}
	}

	/**
	 * Only a plain java.lang.Exception is reduced to its message: new Exception("bad format")
	 * gives "bad format", while other exception types keep their class name in front.
	 */
	public static String toString( Exception e )
	{
		String st = e.toString();

		if( st.startsWith( "java.lang.Exception" ) )
			return e.getMessage();
		else
			return e.toString();
	}

	/**
	 * The stream is closed in finally, even when load throws.
	 */
	private Properties prop() throws Exception
	{
		Properties prop = new Properties();
		FileInputStream fis = new FileInputStream( file );
		try { prop.load( fis ); }
		finally { fis.close(); }

		return prop;
	}
}
