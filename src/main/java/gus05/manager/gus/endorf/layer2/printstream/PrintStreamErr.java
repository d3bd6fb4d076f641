package gus05.manager.gus.endorf.layer2.printstream;

/**
 * Stands as System.err, with the same forwarding as PrintStreamOut.
 */
public class PrintStreamErr extends PrintStreamOut
{
	/**
	 * System.err goes into the same application output as System.out, and is muted with it when
	 * system output is off.
	 */
	public PrintStreamErr(PrintStream1 appOut)
	{super(appOut);}
}
