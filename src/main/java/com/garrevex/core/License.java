/*
 * License details decoded from a Base64 string of semicolon-separated fields: name, two address
 * lines, postal code, postal place, then a product part "id:name". Fields missing from the end
 * keep their defaults, and any failure is printed while leaving the fields already set. The user
 * count and modules are set only through their setters.
 */
package com.garrevex.core;

import com.garrevex.core.util.Base64;

public class License {

	/**
	 * Defaults stay in place when no license string is given or the string is short.
	 */
	private String	name			= "UKJENT";
	private String	address1		= "";
	private String	address2		= "";
	private String	postnr			= "";
	private String	poststed		= "";
	private String	productname		= "UKJENT";
	private String	productid		= "-1";
	private int		numberofusers	= 0;

	private LicenseModules[] modules;

	public License() {
		
	}
	
	public License (String gg) {
		try {
			if (gg != null) {
				// The decoded bytes are turned into text with the platform default charset.
				String Lstring = new String(Base64.decode(gg));
				// String.split drops trailing empty fields, so "A;;;" has length 1 and only the
				// name is set.
				String[] y = Lstring.split(";");

				if (y.length > 0) this.setName(y[0]);
				if (y.length > 1) this.setAddress1(y[1]);
				if (y.length > 2) this.setAddress2(y[2]);
				if (y.length > 3) this.setPostnr(y[3]);
				if (y.length > 4) this.setPoststed(y[4]);
				if (y.length > 5) {
					// Example: "7:Pro" sets id "7" and name "Pro". A part without a colon sets the
					// id, then fails at lic[1], and the catch below handles that.
					String[] lic = y[5].split(":");
					this.setProductid(lic[0]);
					this.setProductname(lic[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getName() {
		return name;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getPostnr() {
		return postnr;
	}

	public String getPoststed() {
		return poststed;
	}

	public String getProductid() {
		return productid;
	}

	public String getProductname() {
		return productname;
	}

	public int getNumberofusers() {
		return numberofusers;
	}

	public LicenseModules[] getModules() {
		return modules;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setPostnr(String postnr) {
		this.postnr = postnr;
	}

	public void setPoststed(String poststed) {
		this.poststed = poststed;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setNumberofusers(int numberofusers) {
		this.numberofusers = numberofusers;
	}

	public void setModules(LicenseModules[] modules) {
		this.modules = modules;
	}

}
