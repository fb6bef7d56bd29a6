/*
 * A contract for any object that carries a string id and a string name.
 */
package com.garrevex.hourtracking.shared;

public interface IDNameInterface {
	public String getId();
	public void setId(String id);
	public String getName();
	public void setName(String name);
}
