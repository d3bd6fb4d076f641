package gus05.manager.gus.endorf.layer4.internals1;

import gus05.framework.features.Provide;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.io.File;
import java.io.PrintStream;

public class AppLogFile
		implements Provide
{

	// implements Provide
	// result is type printstream
	public Object provide() throws Exception
	{
		// initialize log file from known dir
		File logFile = findLogFile();
		if (logFile == null)
			return null; // no log file defined
		// file has been selected
		PrintStream out = new PrintStream(logFile, "UTF-8");
		System2.printMessage(this, "provide()",
				"log file initialized: " + logFile.getAbsolutePath());
		return out;
	}

	private File findLogFile() throws Exception
	{
		// initialize path id. logfile by system
		File logFile = System2.getFile("path.logfile");
		if (logFile != null)
		{
			// path id. logfile has precedence
			File logDir = logFile.getParentFile();
			if (logDir != null && !logDir.exists())
				logDir.mkdirs();
			return logFile;
		}
		// initialize path id. logdir
		File logDir = System2.getFile("path.logdir");
		if (logDir == null)
			return null;
		if (!logDir.exists())
			logDir.mkdirs();
		if (!logDir.canWrite())
			throw new Exception("log dir " + logDir.getAbsolutePath()
					+ " has no writing right");
		// choose automatic name
		String logFileName = System2.appName + "_" + System2.now()
				+ ".log";
		return new File(logDir, logFileName);
	}
}
