/*
 * Holds one customer row from the actor section; parseLine splits a data line into fields keyed by
 * the header's column map.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal;

import java.util.HashMap;

public class TorrinexCustomer extends TorrinexLineElement {
	public static final String customerID = "CustNo";
	public static final String customerName = "Nm";
	public static final String address1 = "Ad1";
	public static final String address2 = "Ad2";
	public static final String postalCode = "PNo";
	public static final String postalArea = "PArea";
	public static final String country = "Ctry";
	public static final String phone = "Phone";
	public static final String fax = "Fax";
	public static final String currency = "Cur";
	public static final String paymentTerms = "CpmtTrm";
	public static final String contantPerson = "Inf";
	public static final String customerOrganizationNumber = "BsNo";


	public static TorrinexCustomer parseLine(String in, HashMap<Integer, String> columnOrder){

		HashMap<String, String> values = new HashMap<>();

		// Splitter på mellomrom som ikke står inne i anførselstegn
		String [] columnData = in.split(" (?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
		for (int  i = 0; i < columnData.length; i++) {
			String column = columnData[i];
			column = column.replaceAll("\"", "");
			// Fields past the header's column count share the null key, and the last one is kept.
			values.put(columnOrder.get(i), column);
		}

		TorrinexCustomer vc = new TorrinexCustomer();
		vc.setValues(values);

		return vc;
	}

}
