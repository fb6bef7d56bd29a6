/*
 * Starts the hosting migration wizard directly from a main method.
 */
package com.garrevex.db.wizard.hosting;

public class test
{

	public static void main(String[] args)
	{
		HostingSetup dialog= new HostingSetup();
		dialog.showDialog();

	}

}
