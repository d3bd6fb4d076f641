/*
 * Holds the entry point: main hands this manager to Impl_AppLauncher.launchApp. execute sets the
 * error handler, initialises System2 and opens the main frame. It stores the frame as the internal
 * "app.gui.frame" before EndorfSystem.start, then starts each non-blank name of the start list in
 * order.
 */
package gus05.manager.gus.endorf.layer1;

import gus05.framework.core.Service;
import gus05.framework.features.Execute;
import gus05.manager.gus.endorf.layer2.EndorfSystem;
import gus05.manager.gus.endorf.layer2.Impl_AppLauncher;
import gus05.manager.gus.endorf.layer2.Impl_ErrorHandler;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The manager: boots the systems, opens the main frame and shows the start list.
 */
public class EndorfManager implements Execute
{
	public static final String APP_NAME="Security";
	public static final String INTERNAL_FRAME="app.gui.frame";

	public static void main(String[] args)
	{
		EndorfManager manager=new EndorfManager();
		new Impl_AppLauncher(manager).launchApp(manager,new Date(),APP_NAME,args);
	}

	public void execute() throws Exception
	{
		// organs
		Endorf.errorHandler=new Impl_ErrorHandler();
		// systems
		System2.init();
		// main frame
		JFrame frame=new JFrame(EndorfSystem.getProperty("app.title",EndorfSystem.appName));
		// The window is not closed by Swing; windowClosing calls EndorfSystem.exit instead.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{EndorfSystem.exit();}
		});
		// This is stored before the start list runs, so started entities can fetch the frame as
		// the resource "app.gui.frame", as ChooseFile does.
		EndorfSystem.putInternal(INTERNAL_FRAME,frame);
		frame.setSize(900,650);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// start
		EndorfSystem.start();
		for(int i=0;i<EndorfSystem.startList.size();i++)
		{
			String name=((String)EndorfSystem.startList.get(i)).trim();
			if(name.length()>0){start(frame,name);}
		}
	}

	/**
	 * An entity with a gui is shown in the frame; one without is executed.
	 */
	private void start(JFrame frame,String name)
	{
		// A failing name is reported with the name put before the message, and the remaining names
		// still start.
		try
		{
			Service service=Endorf.service(this,name);
			JComponent gui=service.gui();
			if(gui==null){service.execute();return;}
			// The add has no constraint, so in the default BorderLayout content pane each gui goes
			// to CENTER, and a later one takes the place of the earlier.
			frame.getContentPane().add(gui);
			frame.validate();
		}
		catch(Exception ex){EndorfSystem.handleError(this,"start(JFrame,String)",new Exception(name+": "+ex,ex));}
	}
}
