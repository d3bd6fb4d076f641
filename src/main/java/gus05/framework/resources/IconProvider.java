package gus05.framework.resources;

import javax.swing.Icon;

/**
 * FindIcon turns a missing icon into an exception rather than passing null on.
 */
public interface IconProvider
{
	/** may give null */
	public Icon getIcon(String id);
}
