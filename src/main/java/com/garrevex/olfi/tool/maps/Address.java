/*
 * Declares getter and setter pairs for three address lines plus postnrid and poststed, all held as
 * strings, leaving storage and validation to implementations.
 */
package com.garrevex.olfi.tool.maps;

public interface Address
{
	public abstract void setAdresse1(String adresse1);
	public abstract String getAdresse1();
	public abstract void setAdresse2(String adresse2);
	public abstract String getAdresse2();
	public abstract void setAdresse3(String adresse3);
	public abstract String getAdresse3();
	public abstract void setPostnrid(String postnrid);
	public abstract String getPostnrid();
	public abstract void setPoststed(String poststed);
	public abstract String getPoststed();
}
