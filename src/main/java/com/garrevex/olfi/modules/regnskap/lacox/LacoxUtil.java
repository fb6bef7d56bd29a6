package com.garrevex.olfi.modules.regnskap.lacox;

import com.garrevex.core.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an export file once, in the constructor, and splits it on "@" into sections. A section
 * containing "Actor" becomes the customer buffer. A section containing "WaVo" becomes one journal
 * block, and it goes to fakturaList if its header mentions "InvoNo". Each data row of quoted
 * values is rewritten as fields joined by " ;", which LacoxImporter splits on ";" and trims.
 */
public class LacoxUtil {

	
	private static 	String cust = "Actor";
	private static 	String dagbok = "WaVo";
	private static String split = " ;";

	
	/**
	 * Stays null when the file has no customer section. If several sections match, only the last
	 * one is kept.
	 */
	private String customers = null;
	
	public String getCustomerBuffer() {
		return customers;
	}

	private List dagbokList = new ArrayList();

	public List getDagbokList() {
		return dagbokList;
	}

	private List fakturaList = new ArrayList();

	public List getFakturaList() {
		return fakturaList;
	}

	public LacoxUtil(File fil) {
		this.readFile(fil);
	}

	public LacoxUtil(String fileName) {
		this.readFile(new File(fileName));
	}

	private void readFile(File fil)  {
		String bytes = FileUtil.getFil(fil);
		// Unreadable or empty input leaves every list empty and customers null.
		if (bytes == null) return;
		String[] lines = bytes.split("@");		
		for (String c : lines) {
			if (c.indexOf(cust) != -1) {				
				customerListImportUpdate(c);
			} else if (c.indexOf(dagbok) != -1) {				
				dagbokImport(c);
			}
		}
		
	}

	
	private void customerListImportUpdate(String buffer) {
		StringBuffer st = new StringBuffer();
		String[] v = buffer.split("\n");		
		for (int i = 0; i < v.length; i++) {
			String u = v[i];
			if (!u.startsWith(cust)) {
				st.append(customerImportUpdate(u));
			} else {
				st.append(customerheader(u));
			}
		}		
		this.customers = st.toString();
	}

	private String customerImportUpdate(String buffer) {
		StringBuffer st = new StringBuffer();
		// Splits on the quote-space-quote between values and then drops the remaining quotes, so
		// "12" "Ola" becomes 12 ;Ola.
		String[] v = buffer.split("\" \"");
		for (int i = 0; i < v.length; i++) {
			String h = v[i];
			h = h.replace("\"", "");
			if (i != 0) {
				st.append(split);
			}
			st.append(h.trim());
		}
		return st.toString() + "\n";

	}

	/**
	 * Turns the header's comma-separated column names into the same " ;" layout as the data rows.
	 * That makes it the first line of the buffer, which the importer skips.
	 */
	private String customerheader(String buffer) {
		buffer = buffer.replace("Actor (=", "");
		buffer = buffer.replace(")", "");
		buffer = buffer.replace(", ", split);
		buffer = buffer.replace(",", split);
		buffer = buffer + "\n";
		return buffer.toString();
	}
	
	private void dagbokImport(String buffer) {
		boolean faktura = false;
		StringBuffer st = new StringBuffer();
		String[] v = buffer.split("\n");
		for (int i = 0; i < v.length; i++) {
			String u = v[i];
			if (!u.startsWith(dagbok)) {
				st.append(dagbokImportUpdate(u));
			} else {
				// One header containing "InvoNo" is enough to mark the whole block as invoices.
				if (u.indexOf("InvoNo") != -1) // Faktura?
					faktura = true;
				st.append(dagbokHeader(u));
			}
		}
		if (faktura) {
			fakturaList.add(st.toString());
		} else {
			dagbokList.add(st.toString());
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
			if (i != 0) {
				st.append(split);
			}
			st.append(h.trim());
		}
		return st.toString() + "\n";
	}

}
