/*
 * Holds a row from the wavo section as a field map plus the untouched input line, so the raw text
 * stays available after splitting.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal;

import java.util.HashMap;

public class TorrinexJournalLine extends TorrinexLineElement {
	/**
	 * Raw input line; null until parseLine sets it.
	 */
	private String value = null;

	public static TorrinexJournalLine parseLine(String in, HashMap<Integer, String> columnOrder) {
		HashMap<String, String> values = new HashMap<>();

		String[] columnData = in.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
		for (int i = 0; i < columnData.length; i++) {
			String column = columnData[i];
			column = column.replaceAll("\"", "").trim();
			// Trims both key and value here only, and skips an index with no column name.
			String columnName = columnOrder.get(i);
			if (columnName == null) {
				continue;
			}
			values.put(columnName.trim(), column);
		}

		TorrinexJournalLine vc = new TorrinexJournalLine();
		vc.setValues(values);
		// Stores the raw line with quotes and spacing intact, which getValue returns.
		vc.setValue(in);

		return vc;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
