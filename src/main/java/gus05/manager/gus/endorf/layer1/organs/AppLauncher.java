/*
 * Starts an application object with its start date, name and arguments.
 */
package gus05.manager.gus.endorf.layer1.organs;

import java.util.Date;

public interface AppLauncher
{
	public void launchApp(Object appObject,Date startDate,String appName,String[] args);
}
