/*
 * Plug-in contract that Importer instantiates by class name through newInstance, so
 * implementations need a public no-argument constructor.
 */
package com.garrevex.core.transporter.importers.interfaces;

public interface ImportHandler
{
	public Object handleImport(Object in);
}
