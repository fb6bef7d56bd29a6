/*
 * Holds a description row from the wabnd section, parsed the same way as customer rows: fields are
 * split on spaces outside quotes, quotes are removed, and each field is keyed by its position's
 * column name.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal;

import java.util.HashMap;

public class TorrinexJournalExportDescription extends TorrinexLineElement {
	public static final String text = "Descr";
	public static final String date = "ValDt";
	public static final String origin = "SrcTp";

	public static TorrinexJournalExportDescription parseLine(String in, HashMap<Integer, String> columnOrder) {
		HashMap<String, String> values = new HashMap<>();

		String[] columnData = in.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
		for (int i = 0; i < columnData.length; i++) {
			String column = columnData[i];
			column = column.replaceAll("\"", "");
			// Unlike journal lines, values are stored untrimmed.
			values.put(columnOrder.get(i), column);
		}

		TorrinexJournalExportDescription vc = new TorrinexJournalExportDescription();
		vc.setValues(values);

		return vc;
	}
}
