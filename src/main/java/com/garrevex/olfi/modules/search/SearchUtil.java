package com.garrevex.olfi.modules.search;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.search.searchForm;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the searchable fields of a table.
 */
public class SearchUtil {

	public static Object[] getSearchFields(String table){

		List searchFields = new ArrayList();
		jData jdata = new jData();
		try
		{		
			// Doubles single quotes so the table name stays one SQL string literal.
			String safeTable = table == null ? null : table.replace("'", "''");
			// Reads type-2 rows in indexen order; if there are none, the search form's columns.
			jdata.query("SELECT felt from system_sok where tabell='" + safeTable + "' and typen=2 order by indexen");
			if(jdata.gotoFirst())do {
				searchFields.add(jdata.getPropertyString("felt"));
			} while(jdata.gotoNext());
			else
			{
				// The search form's columns: "søk.<TABLE>KEY", else the key and index columns
				for (Pair<String, String> column : searchForm.getSearchColumnsForDatabaseTable(table)) {
					searchFields.add(column.getSecond());
				}
			}
		} finally	{
			// Closes the query in every case, including when the fallback throws.
			jdata.close();
		}
		return searchFields.toArray();
	}
}
