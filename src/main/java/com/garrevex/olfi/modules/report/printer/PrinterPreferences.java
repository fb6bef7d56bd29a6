/*
 * Keeps a per-user table in user preferences that maps a logical printer name to a real print
 * service name, stored under "printer.mappings" as "name=real;" entries. setPrinterMapping adds or
 * replaces an entry, and getPrinterService reads the entry back and resolves it to an installed
 * service.
 */
package com.garrevex.olfi.modules.report.printer;

import com.garrevex.core.Workbench;

import java.awt.print.PrinterJob;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javax.print.PrintService;

public class PrinterPreferences
{
  public static PrintService getPrinterService(String printerName)
  {
    Preferences pref = Workbench.userPreferences();

    String pn = null;
    String mappings = pref.get("printer.mappings", "");
    StringTokenizer st = new StringTokenizer(mappings,";");

    while (st.hasMoreTokens())
    {
      String token = st.nextToken();

      // The "=" suffix keeps "lab" from matching "label=HP1", and the first matching entry wins.
      if (token.startsWith(printerName + "="))
      {
        pn = token.substring(token.indexOf("=")+1);
        break;
      }
    }

    if (pn==null) return null;

    PrintService s = null;

		PrintService[] services = PrinterJob.lookupPrintServices();
		for (int i=0; i<services.length; i++) {
			// The match is exact and case-sensitive, so null comes back when no mapping exists or
			// the mapped printer is not installed.
			if (services[i].getName().equals(pn)) {
			s = services[i];
			break;
			}
		}

    return s;
  }

  public static void setPrinterMapping(String mapname, String realname)
  {
    if (mapname==null || realname==null)
      throw new IllegalArgumentException("mapname and/or realname cannot be null");

    Preferences pref = Workbench.userPreferences();
    StringBuffer sb = new StringBuffer();

    String mappings = pref.get("printer.mappings", "");
    StringTokenizer st = new StringTokenizer(mappings,";");

    boolean mappingExists = false;
    while (st.hasMoreTokens())
    {
      String token = st.nextToken();
      // Every entry for mapname is rewritten, so duplicates all take the new value, and the order
      // of entries is kept.
      if (token.startsWith(mapname + "="))
      {
        sb.append(mapname+"="+realname+";");
        mappingExists = true;
      }
      else
        sb.append(token+";");
    }

    if (!mappingExists)
      sb.append(mapname+"="+realname+";");

    pref.put("printer.mappings", sb.toString());
  }
}
