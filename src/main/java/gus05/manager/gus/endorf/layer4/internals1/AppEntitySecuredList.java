/*
 * Filters entity names against an allow-list read from SecuredEntityList.txt in the security
 * directory, and records each name it sees as used or blocked. With no directory, no file or an
 * empty file, the list stays null and every name is allowed. Changes to the list set a flag, and a
 * final-task listener writes the list back to the same file only when that flag is set. retrieve
 * exposes the three record sets and the list by key.
 */
package gus05.manager.gus.endorf.layer4.internals1;

import gus05.framework.features.Filter;
import gus05.framework.features.Retrieve;
import gus05.manager.gus.endorf.layer2.datasupport.SupportSet;
import gus05.manager.gus.endorf.layer3.tools.Tools_file;
import gus05.manager.gus.endorf.layer4.system2.System2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AppEntitySecuredList
		implements Filter, Retrieve, ActionListener
{
	private File securedSetFile; // initialized in init
	private SupportSet securedSet;
	private boolean changed = false;
	/**
	 * Filled by filter: all gets every name, used gets the allowed names and blocked gets the
	 * refused ones.
	 */
	private Set all, used, blocked;

	public AppEntitySecuredList()
	{
		init();
	}

	public void init()
	{
		try
		{
			// load secured entities
			all = new HashSet();
			used = new HashSet();
			blocked = new HashSet();
			if (!System2.hasFile("path.securitydir"))
				return;
			File securityDir = System2.getFile("path.securitydir");
			if (!securityDir.exists())
				return;
			File secured = new File(securityDir,
					"SecuredEntityList.txt");
			if (!secured.exists())
				return;
			securedSetFile = secured;
			Set set = Tools_file.loadSet(secured);
			if (set.isEmpty())
				return;
			// restriction defined
			securedSet = new SupportSet("securedSet", set);
			// Any action event from the list marks it as changed, which tells save to rewrite the
			// file.
			securedSet.addActionListener(this);
			System2.printMessage(this, "init()", "secured entities="
					+ securedSet.size());
			// actionlistener on final tasks
			System2.finalTasks.addActionListener(new ActionListener()
			{
				// implements ActionListener
				public void actionPerformed(ActionEvent e)
				{
					save();
				}

			});
		}
		catch (Exception x)
		{
			System2.handleError(this, "init()", x);
		}
	}

	// implements ActionListener
	// marks the secured set as modified
	public void actionPerformed(ActionEvent e)
	{
		changed = true;
	}

	// implements Filter
	public boolean filter(Object object) throws Exception
	{
		// Input that is not a String throws ClassCastException.
		String e = (String) object; // only String accepted
		boolean flag = true; // default
		if (securedSet != null)
			flag = securedSet.contains(e);
		if (flag)
			used.add(e);
		else
			blocked.add(e);
		all.add(e);
		// entity allowed, when secured set is undefined
		return flag;
	}

	private void save()
	{
		try
		{
			if (changed)
				if (securedSet != null)
					Tools_file.writeCollection(securedSetFile,
							securedSet);
		}
		catch (Exception x)
		{
			System2.handleError(this, "save()", x);
		}
	}

	// implements Retrieve
	public Object retrieve(String key) throws Exception
	{
		// used
		if (key.equals("used"))
			return used;
		if (key.equals("blocked"))
			return blocked;
		if (key.equals("secured"))
			return securedSet;
		if (key.equals("all"))
			return all;
		// keys
		if (key.equals("keys"))
			return new String[]
			{ "used", "blocked", "secured", "all" };
		// Any key other than the four set names and "keys" throws.
		throw new Exception("Unknown key: " + key);
	}

}
