/*
 * Enriches material records in place before they are shown. Each record gets "id - name" labels
 * for section and activity, and invoiced records have their head ids collected without duplicates.
 * A single union query over stathode (limited to the project) and hode copies invoice number,
 * invoice type, journal number and order type onto every record with a matching head id.
 */
package com.garrevex.olfi.modules.project.gui.subforms.materiallist;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

public class MaterialListUtil {

	public static void fixMaterialList(List<MaterialRecord> list, String prosjektid) {
		List<MaterialRecord> fakturerte = new ArrayList<MaterialRecord>();

		List<Integer> hodeidList = new ArrayList<Integer>();
		for (MaterialRecord materialRecord : list) {
			if (materialRecord.getAvsnittid() != null && !materialRecord.getAvsnittid().isEmpty()) {
				materialRecord.setSectionIdAndName(materialRecord.getAvsnittid() + " - " + materialRecord.getAvsnittnavn());
			}
			if (materialRecord.getAktivitetid() != null && !materialRecord.getAktivitetid().isEmpty()) {
				materialRecord.setActivityIdAndName(materialRecord.getAktivitetid() + " - " + materialRecord.getAktivitetnavn());
			}

			// Only invoiced records with a non-zero head id take part in the lookup; others keep
			// their default invoice fields.
			if (materialRecord.getFakturert() && materialRecord.getFakturert_hodeid() != 0) {
				if (!hodeidList.contains(materialRecord.getFakturert_hodeid())) {
					hodeidList.add(materialRecord.getFakturert_hodeid());
				}
				fakturerte.add(materialRecord);
			}
		}

		String id = null;
		// Joins the distinct ids with commas, e.g. [5, 9] give "5,9".
		for (Integer integer : hodeidList) {
			if (id == null) {
				id = "" + integer;
			} else {
				id += "," + integer;
			}
		}

		// Quotes are doubled so the project id stays inside the string literal
		String safeProsjektid = prosjektid == null ? null : prosjektid.replace("'", "''");
		// The stathode branch sets ordretypeid to 999; the hode branch sets journalnr to 0. The
		// type column ('stathode' or 'hode') becomes invoiceType.
		String sql = "SELECT distinct 'stathode' as type, stathodeid as hodeid, fakturanr, journalnr,999 as ordretypeid "
				+ "FROM stathode where prosjektid='" + safeProsjektid + "' and stathodeid in (" + id + ")\n" + "union\n"
				+ "SELECT distinct 'hode' as type, hodeid, fakturanr, 0 as journalnr,ordretypeid FROM hode where hodeid in (" + id + ")";
		System.out.println(sql);
		jData data = new jData();
		try {
			data.query(sql);
			if (data.gotoFirst()) {
				do {
					final int stathodeid = data.getPropertyint("hodeid");
					// A result row is applied to every record with that head id. If both branches
					// return the same id, the row read last sets the values.
					for (MaterialRecord m : fakturerte) {
						if (m.getFakturert_hodeid() == stathodeid) {
							m.setInvoiceNumber(data.getPropertyint("fakturanr"));
							m.setInvoiceType(data.getPropertyString("type"));
							m.setJournalnr(data.getPropertyint("journalnr"));
							m.setOrdretypeid(data.getPropertyint("ordretypeid"));
						}
					}
				} while (data.gotoNext());
			}
		} finally {
			// The connection closes in finally, also when the query throws.
			data.close();
		}
	}

}
