/*
 * Holds one token record: a numeric record id plus customer id, token, routine, customer name and
 * email, all kept as strings except the id.
 */
package com.garrevex.olfi.services.tokens;

/**
 * Has no behaviour beyond get and set, and is visible only inside this package.
 */
class TokenModel  {
	
	private int rep_props_id;
	private String kundeid;
	private String token;
	private String rutine;
	private String kundenavn;
	private String email;

	public TokenModel() {
	}
	

	/**
	 * Arguments follow field order, with rep_props_id first; no values are checked or copied.
	 */
	public TokenModel(int rep_props_id, String kundeid, String token, String rutine, String kundenavn, String email) {
		super();
		this.rep_props_id = rep_props_id;
		this.kundeid = kundeid;
		this.token = token;
		this.rutine = rutine;
		this.kundenavn = kundenavn;
		this.email = email;
	}


	public String getKundeid() {
		return kundeid;
	}


	public void setKundeid(String kundeid) {
		this.kundeid = kundeid;
	}


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRutine() {
		return rutine;
	}

	public void setRutine(String rutine) {
		this.rutine = rutine;
	}

	public String getKundenavn() {
		return kundenavn;
	}

	public void setKundenavn(String kundenavn) {
		this.kundenavn = kundenavn;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}


	public int getRep_props_id() {
		return rep_props_id;
	}


	public void setRep_props_id(int rep_props_id) {
		this.rep_props_id = rep_props_id;
	}
	

}
