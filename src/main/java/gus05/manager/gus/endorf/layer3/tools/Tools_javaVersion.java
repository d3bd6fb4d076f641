/*
 * Compares the running Java version with a required version string, splitting both on dots,
 * underscores and dashes into integer parts. The running version is parsed on the first check and
 * cached in a static array.
 */
package gus05.manager.gus.endorf.layer3.tools;

import gus05.manager.gus.endorf.layer3.system1.System1;

public class Tools_javaVersion
{
	private static int[] currentVersion;
	
	private static void init()
	{
		String prop = System.getProperty("java.version");
		String[] elements = prop.split("[_\\.-]");
		currentVersion = new int[elements.length];
		for (int i = 0; i < elements.length; i++)
			currentVersion[i] = convertToInt(elements[i]);
	}
	
	private static int convertToInt(String s)
	{
		try
		{
			return Integer.parseInt(s);
		}
		catch (Exception x)
		{
			// Non-numeric parts such as "ea" count as 0.
			return 0;
		}
	}
	
	public static boolean isJavaVersionSupported(String versionContext)
	{
		try
		{
			if (currentVersion == null)
				init();
			int[] contextVersion = parseJavaVersion(versionContext);
			return compare(currentVersion, contextVersion);
		}
		catch (Exception x)
		{
			System1.handleError(Tools_javaVersion.class,
					"isJavaVersionSupported(String)", x);
		}
		return false;
	}
	
	private static int[] parseJavaVersion(String version) throws Exception
	{
		String[] elements = version.split("[_\\.-]");
		// A required version needs at least three parts, such as "1.8.0"; a shorter one throws,
		// and the caller logs the error and returns false.
		if (elements.length < 3)
			throw new Exception("Invalid java version: " + version);
		int[] result = new int[elements.length];
		for (int i = 0; i < elements.length; i++)
			result[i] = convertToInt(elements[i]);
		return result;
	}
	
	private static boolean compare(int[] current, int[] context)
	{
		// Parts are compared left to right up to the shorter length, and an equal prefix counts as
		// supported; for example, current 11.0.2 against required 1.8.0 gives true at the first
		// part because 11 > 1.
		for (int i = 0; i < Math.min(current.length, context.length); i++)
		{
			if (current[i] > context[i])
				return true;
			if (current[i] < context[i])
				return false;
		}
		return true;
	}
}
