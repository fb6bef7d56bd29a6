/*
 * Adds a count to the logged-in user's journal-entry counter, both in the selger table and in the
 * in-memory user object, and ignores any error.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;

public class DagbokTeller {

	public static void oppdaterTeller(int ant) {
      try {
      	jData sql = new jData();
      	try {
             sql.queryUpdateIntNoWarning("UPDATE selger SET antdagbokforinger = (antdagbokforinger+" + ant
                      + ") WHERE SELGERID='" + Workbench.getUser().getSelgerid() + "'");
             // The in-memory counter changes only if the SQL update returned without an exception.
             Workbench.getUser().setAntdagbokforinger(Workbench.getUser().getAntdagbokforinger() + ant);
      	} finally {
      		sql.close();
			}
      } catch (Exception e1) {
          // Feil ignoreres
      }
	}
}
