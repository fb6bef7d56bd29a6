/*
 * Parses a BestValue text export into semicolon-joined strings that the importer splits again. The
 * file is cut on '@' into sections; a section containing the cust marker becomes the customers
 * buffer, and one containing the dagbok marker becomes one entry in fakturaList or dagbokList.
 * Inside a section, lines starting with the marker become a header of field names and other lines
 * become data rows, both joined with the split delimiter and ended by a newline. All parsing
 * happens in the constructor, so the getters only return its results.
 */
package com.garrevex.olfi.modules.regnskap.bestvalue;

import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BestValueUtil {
	private static String cust = "Actor";
	private static String dagbok = "WaVo";
	/**
	 * The space before the semicolon stays on each field after a later split on ";", so readers
	 * must trim.
	 */
	private static String split = " ;";
	private String customers = null;
	private List dagbokList = new ArrayList();
    private List fakturaList = new ArrayList();

	public String getCustomerBuffer() {
		return customers;
	}

	public List getDagbokList() {
		return dagbokList;
	}

    public List getFakturaList() {
        return fakturaList;
    }


	public BestValueUtil(File f) {
		this.readFile(f);
	}

	public BestValueUtil(String fileName) {
		this.readFile(new File(fileName));
	}


	private void readFile(File f) {
		String x = null;

		try {
			x = FileUtil.readFileText(f);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}



		// If reading failed, customers stays null and both lists stay empty.
		if (x == null) {
			return;
		}
		String[] y = x.split("@");
		for (int i = 0; i < y.length; i++) {
			String c = y[i];
			// The customer test runs first, so a section containing both markers is parsed as
			// customers.
			if (c.indexOf(cust) != -1) {
				customerListImportUpdate(c);
			} else if (c.indexOf(dagbok) != -1) {
				dagbokImport(c);
			}
		}
	}

	private void customerListImportUpdate(String buffer) {
		StringBuffer st = new StringBuffer();
		// split
		String[] v = buffer.split("\n");
		for (int i = 0; i < v.length; i++) {
			String u = v[i];
			if (!u.startsWith(cust)) {
			st.append(customerImportUpdate(u));

			} else {
				st.append(customerheader(u));
			}
		}
		// Each matching section replaces the buffer, so only the last customer section is kept.
		customers = st.toString();
		}

		private String customerImportUpdate(String buffer) {
			StringBuffer st = new StringBuffer();
			// Splits on quote-space-quote and then strips leftover quotes: "12" "Ola" "" becomes
			// 12 ;Ola ; followed by a newline.
			String[] v = buffer.split("\" \"");
			for (int i = 0; i < v.length; i++) {

				String h = v[i];

				h = h.replace("\"", "");
				if (i != 0)
					st.append(split);
				st.append(h.trim());
			}
			return st.toString() + "\n";
		}

		private String customerheader(String buffer) {
			buffer = buffer.replace("Actor (=", "");
			buffer = buffer.replace(")", "");
			// ", " is replaced before "," so a comma plus space gives one delimiter: Actor (=A,
			// B,C) becomes A ;B ;C.
			buffer = buffer.replace(", ", split);
			buffer = buffer.replace(",", split);
			buffer = buffer + "\n";
			return buffer.toString();
		}

		private void dagbokImport(String buffer) {
			boolean faktura = false;
			StringBuffer st = new StringBuffer();
			// split
			String[] v = buffer.split("\n");
			for (int i = 0; i < v.length; i++) {
				String u = v[i];
				if (!u.startsWith(dagbok)) {
					st.append(dagbokImportUpdate(u));

				} else {
                    // A header containing InvoNo sends the whole section to fakturaList; the flag
                    // is used only after all lines are read.
                    if (u.indexOf("InvoNo") != -1) faktura = true;
					st.append(dagbokHeader(u));
				}
			}
            if (faktura) {
                this.fakturaList.add(st.toString());
            } else {
                this.dagbokList.add(st.toString());
            }
		}

		private String dagbokHeader(String buffer) {
			buffer = buffer.replace("WaVo (", "");
			buffer = buffer.replace(")", "");
			buffer = buffer.replace(", ", split);
			buffer = buffer.replace(",", split);
			buffer = buffer + "\n";
			return buffer.toString();
		}

		private String dagbokImportUpdate(String buffer) {
			StringBuffer st = new StringBuffer();
			String[] v = buffer.split("\" \"");
			for (int i = 0; i < v.length; i++) {

				String h = v[i];

				h = h.replace("\"", "");
				if (i != 0)
					st.append(split);
				st.append(h.trim());
			}
			return st.toString() + "\n";
		}




}
