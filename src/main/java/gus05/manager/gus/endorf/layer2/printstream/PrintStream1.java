package gus05.manager.gus.endorf.layer2.printstream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The application's output: every line goes to the console it was made on and, once
 * initPrintStream has been given one, to a second stream too (the log file).
 */
public class PrintStream1 extends PrintStream
{
	private Tee tee;

	public PrintStream1()
	{
		// System.out is taken when the stream is made, so a later System.setOut does not move this
		// output.
		this(new Tee(System.out));
	}

	private PrintStream1(Tee tee)
	{
		// Autoflush: println and newline writes flush both streams at once.
		super(tee,true);
		this.tee=tee;
	}

	/**
	 * The wrappers that forward into this stream are refused, since writing to them would loop.
	 */
	public void initPrintStream(PrintStream ps)
	{
		if(ps instanceof PrintStreamOut) return;
		// What was written so far is flushed before the second stream is attached.
		flush();
		// Replaces any earlier second stream without closing it.
		tee.second=ps;
	}

	private static class Tee extends OutputStream
	{
		private PrintStream console;
		private PrintStream second;

		public Tee(PrintStream console) {this.console=console;}

		public void write(int b)
		{
			console.write(b);
			// The console gets every byte first; the second stream is null until initPrintStream.
			if(second!=null) second.write(b);
		}

		public void write(byte[] b,int off,int len)
		{
			console.write(b,off,len);
			if(second!=null) second.write(b,off,len);
		}

		public void flush()
		{
			console.flush();
			if(second!=null) second.flush();
		}

		public void close() throws IOException
		{
			// Only the second stream is closed; the console is only flushed.
			flush();
			if(second!=null) second.close();
		}
	}
}
