/*
 * Appends start entries to System1.startList from the inside "start" text and from the outside
 * file named by "path.startfile". Entries from both sources accumulate rather than replace each
 * other, and each batch is counted and, when "debug.display.start" is set, displayed.
 */
package gus05.manager.gus.endorf.layer3.loading;

import gus05.manager.gus.endorf.layer3.system1.System1;
import gus05.manager.gus.endorf.layer3.tools.Tools_debug;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;

import java.io.File;

public class Loader_start extends Loader
{
	public Loader_start()
	{
		super("starts");
	}
	
	protected void insideLoad()
	{
		try
		{
			String txt=insideTxt("start");
			if(txt==null){return;}
			
			// Splitting on runs of CR and LF handles both line ending styles and drops empty
			// lines, e.g. "a\r\n\r\nb" gives two entries.
			String[] array=txt.split("[\n\r]+");
			putStart(array);
			
			debug
			(
				"insideLoad()",
				"load "+array.length
				+" starts from inside"
			);
		}
		catch(Exception ex){System1.handleError(this,"insideLoad()",ex);}
	}
	
	protected void outsideLoad()
	{
		try
		{
			File file=outsideFile("path.startfile");
			if(file==null){return;}
				
			String[] array=Tools_file.readLines(file);
			putStart(array);
			
			debug
			(
				"outsideLoad()",
				"load "+array.length
				+" starts from: "+file.getAbsolutePath()
			);
		}
		catch(Exception ex){System1.handleError(this,"outsideLoad()",ex);}
	}
	
	private void putStart(String[] array)
	{
		for(int i=0;i<array.length;i++){System1.startList.add(array[i]);}
		
		debug(array);	
		increase(array.length);
	}
	
	private void debug(String[] array)
	{
		if(System1.booleanProperty_false("debug.display.start"))
		{
			Tools_debug.displayStringArray
			(
				"from "+Loader_start.class.getSimpleName(),
				array
			);
		}
	}
}
