/*
 * Checks that a product group id exists and that its chain of parents can be followed up to a
 * root. It looks up the id, then follows parentid one call at a time until it finds a row whose
 * parent is "0". Any missing link prints a message and gives false.
 */
package com.garrevex.olfi.modules.varer.vgr;

import com.garrevex.db.jData;

public class VaregruppeUtil
{
	
	public static boolean doVaregruppeExist(String vgrid)
	{
		return doVaregruppeExist(vgrid, false);
	}
	
	public static boolean doVaregruppeExist(String vgrid, boolean nobb)
	{
		String table = "varegruppe";
		// The nobb flag switches the lookup to nobb_varegruppe. Both tables are read through the
		// same varegruppeid and parentid columns.
		if(nobb)
		{
			table = "nobb_varegruppe";
		}
		
		boolean vgr = false;
		jData jdata = new jData();
		try
		{
			// escape backslashes and quotes so the id stays inside the SQL literal
			String escapedId = String.valueOf(vgrid).replace("\\", "\\\\").replace("'", "''");
			jdata.query("select varegruppeid, parentid from "+table+" where varegruppeid='" + escapedId + "'");
			
			if(jdata.gotoFirst())
			{
				String parent = jdata.getPropertyString("parentid");
				if(parent.equalsIgnoreCase("0"))
				{
					vgr = true;
				}
				else
				{
					vgr = doVaregruppeExist(parent, nobb);
				}
			}
			else
			{
				vgr = false;
			}
		}
		finally
		{
			jdata.close();
		}
		
		if(!vgr)
		{
			System.out.println("Finner ikke noen varegrupe!!!" + vgrid);
		}
		return vgr;
	}
	
}
