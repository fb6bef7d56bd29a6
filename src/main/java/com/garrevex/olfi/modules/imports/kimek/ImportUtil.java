package com.garrevex.olfi.modules.imports.kimek;

import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportUtil {
	

	public static String getEncoding(){
		return "CP850";
	}


	/**
	 * Splits one line into fields; a field is either wrapped in double quotes or lies between two
	 * commas. A quote closes a field only when it is the last character or is followed by a comma,
	 * so embedded quotes stay in the value.
	 */
	public static String[] fixStringUtil(String ss) {
		List<String> lista = new ArrayList();
		char[] k = ss.toCharArray();
		char x = '"';
		char y = ',';
		boolean first = false;
		boolean Commafirst = false;
		int start = 0;
		int i = 0;
		for (char c : k) {
			if (c == x) {
				// Dobbelt fnutt
				if (!first) {
					first = true;
					start = i;
				} else if (i + 2 > ss.length() || ss.substring(i + 1, i + 2).equals(y + "")) {
					// Avsluttende fnutt: sist i linja eller fulgt av komma
					first = false;
					String m = ss.substring(start + 1, i);
					lista.add(m);
				}
			} else {
				// Komma uten fnutt til begge sider
				if ((c == y) && !Commafirst && !first) {
					// A comma directly followed by a quote opens no unquoted field; the quote rule
					// takes over. A comma as the last character opens a field that is never closed.
					if (i + 2 <= ss.length() && ss.substring(i + 1, i + 2).equals(x + "")) {
					} else {
						Commafirst = true;
						start = i;
					}
				} else if ((c == y) && Commafirst && !first) {
					Commafirst = false;
					String m = ss.substring(start + 1, i);
					lista.add(m);
					if (i + 2 <= ss.length() && ss.substring(i + 1, i + 2).equals(x + "")) {
						// Er ${x} starten, - bruker foregende regel -
					} else {
						Commafirst = true;
						start = i;
					}
				}
			}
			i++;
		}
		String[] s = new String[lista.size()];
		int r = 0;
		for (String c : lista) {
			s[r] = c;
			r++;
		}
		return s;
	}

	/**
	 * Parses "yyyy/MM/dd"; any failure yields the current date instead of an error.
	 */
	public static java.util.Date getDate(String s) {
		try {
			SimpleDateFormat inputDate = new SimpleDateFormat("yyyy/MM/dd");
			return inputDate.parse(s);
		} catch (Exception e) {
			return new java.util.Date();
		}
	}

	public static BigDecimal getBigDecimal(String a) {
		try {
			return new BigDecimal(a);
		} catch (Exception e) {
			System.err.println("Feil i decimal format: " + a);
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Keeps only the digits before parsing, so empty or digit-less input gives 0.
	 */
	public static int getInt(String a) {
		try {
			a = StringUtil.getNumbersFromString(a);
			a = a.trim();
			if (a.length() == 0) {
				return 0;
			}
			return Integer.parseInt(a);
		} catch (Exception e) {
			System.err.println("Feil i int format: " + a);
			return 0;
		}
	}
	
	public static void emptyTable(String tablename){
		jData ds = new jData();
		try{
			int i = ds.queryUpdateInt("delete from " + tablename);
			System.out.println("Slettet: "+tablename + " " + i);
		}finally{
			ds.close();
		}
	}
	

	/**
	 * Returns 0 when no project group has the given EXTREF.
	 */
	public static int getProsjektIdByExtRef(String ref){
		int groupID = 0;
		// Escaper verdien slik at den ikke kan bryte ut av SQL-strengen
		String safeRef = ref == null ? null : ref.replace("\\", "\\\\").replace("'", "''");
		jData d = new jData();
		try{
			d.query("SELECT prosjektgruppeid FROM prosjektgruppe WHERE EXTREF = '" + safeRef + "' ");
			if (d.gotoFirst()) {
				groupID = d.getPropertyint("prosjektgruppeid");
			}
		}finally{
			d.close();
		}
		return groupID;
	}

}
