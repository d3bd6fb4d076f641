package gus05.framework.core;

/**
 * A plug-in part, found by its name.
 */
public interface Entity
{
	/**
	 * Also what Source gives as the entity's name in logs.
	 */
	public String getName();
	public String getCreationDate();
}
