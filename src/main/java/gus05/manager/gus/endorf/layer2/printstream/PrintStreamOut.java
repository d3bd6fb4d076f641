package gus05.manager.gus.endorf.layer2.printstream;

import gus05.manager.gus.endorf.layer2.EndorfSystem;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Stands as System.out: forwards into the application's output, unless system output is off.
 */
public class PrintStreamOut extends PrintStream
{
	public PrintStreamOut(final PrintStream1 appOut)
	{
		// The check runs on every write, so switching system output off takes effect at once, even
		// in the middle of a line.
		super(new OutputStream()
		{
			public void write(int b)
			{if(EndorfSystem.systemOutEnabled()) appOut.write(b);}

			public void write(byte[] b,int off,int len)
			{if(EndorfSystem.systemOutEnabled()) appOut.write(b,off,len);}

			// Flush is forwarded even while output is off.
			public void flush() {appOut.flush();}
		},true);
	}
}
