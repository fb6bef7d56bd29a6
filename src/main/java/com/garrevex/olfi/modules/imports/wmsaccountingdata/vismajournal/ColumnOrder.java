/*
 * Turns a section header line into a map from field position to lowercased column name, which the
 * line parsers use to key each data field.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal;

import java.util.HashMap;

public class ColumnOrder {

	public static HashMap<Integer, String> parseColumns(String in){
		HashMap<Integer, String> columns = new HashMap<>();

		// Fjerner seksjonsnavnet foran kolonnelisten
		in = in.toLowerCase();
		if(in.startsWith("@actor")){
			if(in.indexOf("=") == -1){
				in = in.substring(in.indexOf("(")+1).trim();
			}else{
				in = in.substring(in.indexOf("=")+1).trim();
			}
		}else if(in.startsWith("@wabnd")){
			in = in.substring(7);
		}else if(in.startsWith("@wavo")){
			in = in.substring(in.indexOf("(") + 1);
		}

		in = in.substring(0, in.length()-1);
		// The last character, such as a closing parenthesis, was dropped above; for example "@WaVo
		// (A,B=,C)" gives 0 to a, 1 to b and 2 to c after trimming and removing '='.
		String [] header = in.split(",");
		System.out.println("headere: " + header.length);

		for (int i = 0; i < header.length; i++) {
			System.out.println("header[" + i + "] = " + header[i].trim().replaceAll("=", ""));
			columns.put(i, header[i].trim().replaceAll("=", ""));
		}

		return columns;

	}

}
