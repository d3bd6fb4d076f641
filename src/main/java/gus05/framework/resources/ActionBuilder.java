/*
 * Builds a Swing Action from an id and an Execute.
 */
package gus05.framework.resources;

import gus05.framework.features.Execute;

import javax.swing.Action;

public interface ActionBuilder
{
	public Action build(String id,Execute executor);
}
