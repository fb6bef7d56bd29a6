/*
 * Extends Row with a long session number that ties each row to a session.
 */
package com.garrevex.inventory.shared.interfaces;

public interface SessionRow extends Row {
	public long getSession();

	public void setSession(long session);
}
