/*
 * Editor for a public key file stored as Java properties. give loads the key through a service,
 * reads the raw text for an export tab and the properties for a property panel, adding any load
 * error under KEY_ERROR. It then passes the key and owner to a signed message checker. The tools
 * buttons act on the key and properties kept from the last give. Their service failures are
 * reported through Outside.err and not thrown.
 */
package gus05.entity.gus.file.editor.prop.publickey.editor1;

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
import java.io.FileReader;
import java.security.PublicKey;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 *	<br>"gus.file.editor.prop.publickey.editor1"
 */
public class PublicKeyEditor1 implements Entity , Graphic , Give
{
	/**
	 * Converts the file into a PublicKey; any failure is caught in buildPublicKey.
	 */
	private Service			fileToPublicKey =
		Outside.service( this , "gus.security.asymkeys.filetopublickey" );
	
	private Service			textAreaHolder3 =
		Outside.service( this , "gus.graphic.textcomp.buildgui.panel3" );

	private Service			textAreaHolder3_1 =
		Outside.service( this , "gus.graphic.textcomp.buildgui.panel3_1" );

	private Service			propPanel =
		Outside.service( this , "gus.security.asymkeys.publickey.proppanel1" );
	
	private Service			signedMessageChecker =
		Outside.service( this , "gus.security.asymkeys.signedmessage.checker1" );
	
	private Service			compareWithClipboard =
		Outside.service( this , "gus.security.asymkeys.publickey.comparewithclipboard" );

	private Service			verifyFileSign =
		Outside.service( this , "gus.security.asymkeys.tool.verifyfilesign" );
	
	private Service			generateFileMD =
		Outside.service( this , "gus.security.messagedigest.tool.generatefilemd" );

	private JTabbedPane		tab;
	/**
	 * Shows the raw file text on the export tab; it is read-only, and its lines wrap.
	 */
	private JTextArea		area_export = new JTextArea();
	private JTextComponent	area_check;
	private JButton			button_compareWithClipboard;
	private JButton			button_verifyFileSign;
	private JButton			button_generateFileMD;
	
	private File			file;
	private String			text;
	private Properties		prop;
	private PublicKey		publicKey;
	private String			owner;
	private String			errorMessage;

	public static final String	KEY_ERROR = "error";
	
	////////////////////////////////////
	//			SERVICE 			  //
	////////////////////////////////////
	
    public String getName()
        { return "gus.file.editor.prop.publickey.editor1"; }

    public String getCreationDate()
        { return "2008.06.11"; }

	////////////////////////////////////
	//			CONSTRUCTOR			  //
	////////////////////////////////////
	
    public PublicKeyEditor1() throws Exception
	{
		area_export.setEditable( false );
		area_export.setLineWrap( true );

		// The checker's component must be a JTextComponent or this cast fails.
		area_check = ( JTextComponent )signedMessageChecker.gui();
		
		JComponent comp = ( JComponent )textAreaHolder3.transform( area_export );
		
		JComponent comp2 = ( JComponent )textAreaHolder3_1.transform( area_check );
		
		//--------------
		JPanel panel2 = null;
		{
			button_compareWithClipboard = new JButton( "compare with clipboard" );
			button_compareWithClipboard.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent event )
					{ compareWithClipboard(); }});
			
			button_verifyFileSign = new JButton( "verify file's signature" );
			button_verifyFileSign.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent event )
					{ verifyFileSign(); }});

			button_generateFileMD = new JButton( "generate file's message digest" );
			button_generateFileMD.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent event )
					{ generateFileMD(); }});

			// One column of buttons, with rows added as needed.
			panel2 = new JPanel( new GridLayout( 0 , 1 ) );
			panel2.add( button_compareWithClipboard );
			panel2.add( button_verifyFileSign );
			panel2.add( button_generateFileMD );
		}
		
		tab = new JTabbedPane();
		tab.addTab( "properties" , propPanel.gui() );
		tab.addTab( "check message" , comp2 );
		tab.addTab( "export key" , comp );
		tab.addTab( "tools" , panel2 );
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

		// Loaded first, because buildPublicKey resets errorMessage before the error is copied into
		// prop below.
		publicKey = buildPublicKey();
		// The text and the properties are separate reads of the same file, and either one throws
		// out of give on an I/O failure.
		text = text();

		prop = prop();
		owner = prop.getProperty( SECURITY.PUBLICKEY_OWNER );

		if( errorMessage != null )
			prop.setProperty( KEY_ERROR , errorMessage );

		propPanel.give( prop );

		// The key may be null when loading failed; the checker receives it as it is.
		signedMessageChecker.give( new Object[] { publicKey , owner } );
		
		area_export.setText( text );
		// Puts the caret at the start of the text that was just set.
		area_export.moveCaretPosition( 0 ); 
	}

	////////////////////////////////////
	//			PRIVATE BUSINESS 	  //
	////////////////////////////////////
	
	private PublicKey buildPublicKey()
	{
		errorMessage = null;
		
		try
		{
			return ( PublicKey )fileToPublicKey.transform( file );
		}
		catch( Exception e )
		{
			Outside.err( this , "buildPublicKey()" , e );
			
			errorMessage = toString( e );

			return null;
		}
	}

	public static String toString( Exception e )
	{
		String st = e.toString();

		if( st.startsWith( "java.lang.Exception" ) )
			return e.getMessage();
		else
			return e.toString();
	}

	private String text() throws Exception
	{
		// A null file, as can happen before any give, gives empty text.
		if( file == null )
			return "";
		
		FileReader		fr = new FileReader( file );

		// The buffer is sized by the file length in bytes, which may be more than the number of
		// characters. For example, a 100-byte file with ten two-byte characters gives 90, so n
		// counts what was actually read.
		char[]			bf = new char[ ( int )file.length() ];

		int				n = 0 , rd;

		// Reads until the buffer is full or read returns -1, since a single read may return fewer
		// characters.
		while( n < bf.length && ( rd = fr.read( bf , n , bf.length - n ) ) != -1 )
			n += rd;
		fr.close();
			
		return new String( bf , 0 , n );
	}

	private Properties prop() throws Exception
	{
		Properties prop = new Properties();
		FileInputStream fis = new FileInputStream( file );
		try { prop.load( fis ); }
		finally { fis.close(); }

		return prop;
	}

	private void verifyFileSign()
	{
		try
		{
			// Passes the key from the last give, which is null if none was loaded.
			verifyFileSign.give( publicKey );
		}
		catch( Exception e )
			{ Outside.err( this , "verifyFileSign()" , e ); }
	}

	private void generateFileMD()
	{
		try
		{
			// The digest tool runs with no input from this editor.
			generateFileMD.execute();
		}
		catch( Exception e )
			{ Outside.err( this , "generateFileMD()" , e ); }
	}
	
	private void compareWithClipboard()
	{
		try
		{
			// true shows the success dialog, false the failure one.
			if( compareWithClipboard.filter( prop ) )
				JOptionPane.showMessageDialog( null , "Comparison successfully completed" );
			else
				JOptionPane.showMessageDialog( null , "Comparison FAILED !!" );
		}
		catch( Exception e )
			{ Outside.err( this , "compareWithClipboard()" , e ); }
	}
}
