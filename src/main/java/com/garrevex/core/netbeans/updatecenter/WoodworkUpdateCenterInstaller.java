/*
 * A MultiFileSystem whose only delegate is an XML filesystem loaded from a module resource. If
 * loading fails, the error is logged and no delegates are set by this constructor.
 */
package com.garrevex.core.netbeans.updatecenter;

import java.net.URL;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Exceptions;

public class WoodworkUpdateCenterInstaller extends MultiFileSystem
{
	public WoodworkUpdateCenterInstaller()
	{
		try
		{
			FileSystem[] delegates = new FileSystem[1];
			URL url = new URL("nbresloc:/com/garrevex/core/netbeans/updatecenter/betaupdate.xml");
			XMLFileSystem febXmlFileSystem = new XMLFileSystem(url);
			delegates[0] = febXmlFileSystem;
			setDelegates(delegates);
		} catch (Exception ex)
		{
			Exceptions.printStackTrace(ex);
		}
	}
}
