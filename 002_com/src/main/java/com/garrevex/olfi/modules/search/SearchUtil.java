package com.garrevex.olfi.modules.search;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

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
			// Reads type-2 rows in indexen order; if there are none, the resource key
			// "søk.<TABLE>KEY" is used instead.
			jdata.query("SELECT felt from system_sok where tabell='" + safeTable + "' and typen=2 order by indexen");
			if(jdata.gotoFirst())do {
				searchFields.add(jdata.getPropertyString("felt"));
			} while(jdata.gotoNext());
			else
			{
				String valgt = table;
				String begrep = ResourceManager.getString("søk."+valgt.toUpperCase() + "KEY");
				try {
					StringTokenizer st = new StringTokenizer(begrep,",");
					while (st.hasMoreTokens()){
						try {
							String token = st.nextToken();
							// Each comma-separated entry may be "field:extra"; only the part
							// before ':' is kept, and bad entries are skipped.
							String[] parts = token.split(":");							
							searchFields.add(parts[0]);							
						} catch(Exception e){									
						}
					}
				} catch(Exception e){	}
			}
		} finally	{
			// Closes the query in every case, including when the fallback throws.
			jdata.close();
		}
		return searchFields.toArray();
	}
}
