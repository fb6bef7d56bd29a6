/*
 * Holds one report row: a client database and entry type with company details, combined display
 * labels, entry counts for periods 1 to 12 and their total. AccountingRecordCountPerClientReport
 * fills it through the setters and through reflection on the periodeN fields by name, so renaming
 * those fields leaves the counts unset with only a logged error.
 */
package com.garrevex.olfi.modules.report.customgridreports.accountingrecordcountperclient;

public class AccountingRecordCountPerClientRow {

	private int year;
	/**
	 * A single period set only by the two-argument constructor or setPeriode; the report never
	 * fills it, and its lookup of periode plus a number never reaches it.
	 */
	private int periode;
	private String organizationNumber;
	private String organizationName;
	/**
	 * Combined labels are stored, not derived, so they keep what the report built when it created
	 * the row, e.g. organization number and name joined by a hyphen.
	 */
	private String organizationNumberAndName;
	private String responsible;
	private String db;
	private String clientId;
	private String clientName;
	private String clientIdAndName;
	/**
	 * Client id and name joined with organization number and name by " - "; the report groups
	 * table rows on this value.
	 */
	private String clientIdNameOrganizationNumberAndName;
	private String typeId;
	private String typeName;
	private String typeIdAndName;
	/**
	 * Entry counts for periods 1 to 12, written by field name from the query's periode column; a
	 * period without entries stays 0.
	 */
	private int periode1;
	private int periode2;
	private int periode3;
	private int periode4;
	private int periode5;
	private int periode6;
	private int periode7;
	private int periode8;
	private int periode9;
	private int periode10;
	private int periode11;
	private int periode12;
	/**
	 * Sum of periode1 to periode12, set after a row's last period is filled.
	 */
	private int periodeAll;

	/**
	 * The report uses this constructor for every row and passes one empty instance to the table
	 * factory along with the rows.
	 */
	public AccountingRecordCountPerClientRow() {
	}

	
	/**
	 * @return the responsible
	 */
	public String getResponsible() {
		return responsible;
	}

	/**
	 * @param responsible the responsible to set
	 */
	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	/**
	 * Sets only year and periode; every other field stays null or 0.
	 */
	public AccountingRecordCountPerClientRow(int year, int periode) {
		this.year = year;
		this.periode = periode;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getPeriode() {
		return periode;
	}

	public void setPeriode(int periode) {
		this.periode = periode;
	}

	public String getDb() {
		return db;
	}

	public void setDb(String db) {
		this.db = db;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getOrganizationNumberAndName() {
		return organizationNumberAndName;
	}

	public void setOrganizationNumberAndName(String organizationNumberAndName) {
		this.organizationNumberAndName = organizationNumberAndName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientIdAndName() {
		return clientIdAndName;
	}

	public void setClientIdAndName(String clientIdAndName) {
		this.clientIdAndName = clientIdAndName;
	}
	
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeIdAndName() {
		return typeIdAndName;
	}

	public void setTypeIdAndName(String typeIdAndName) {
		this.typeIdAndName = typeIdAndName;
	}

	public int getPeriode1() {
		return periode1;
	}

	public void setPeriode1(int periode1) {
		this.periode1 = periode1;
	}

	public int getPeriode2() {
		return periode2;
	}

	public void setPeriode2(int periode2) {
		this.periode2 = periode2;
	}

	public int getPeriode3() {
		return periode3;
	}

	public void setPeriode3(int periode3) {
		this.periode3 = periode3;
	}

	public int getPeriode4() {
		return periode4;
	}

	public void setPeriode4(int periode4) {
		this.periode4 = periode4;
	}

	public int getPeriode5() {
		return periode5;
	}

	public void setPeriode5(int periode5) {
		this.periode5 = periode5;
	}

	public int getPeriode6() {
		return periode6;
	}

	public void setPeriode6(int periode6) {
		this.periode6 = periode6;
	}

	public int getPeriode7() {
		return periode7;
	}

	public void setPeriode7(int periode7) {
		this.periode7 = periode7;
	}

	public int getPeriode8() {
		return periode8;
	}

	public void setPeriode8(int periode8) {
		this.periode8 = periode8;
	}

	public int getPeriode9() {
		return periode9;
	}

	public void setPeriode9(int periode9) {
		this.periode9 = periode9;
	}

	public int getPeriode10() {
		return periode10;
	}

	public void setPeriode10(int periode10) {
		this.periode10 = periode10;
	}

	public int getPeriode11() {
		return periode11;
	}

	public void setPeriode11(int periode11) {
		this.periode11 = periode11;
	}

	public int getPeriode12() {
		return periode12;
	}

	public void setPeriode12(int periode12) {
		this.periode12 = periode12;
	}

	public int getPeriodeAll() {
		return periodeAll;
	}

	/**
	 * Setters never recompute periodeAll or the combined labels, so callers must keep them
	 * consistent.
	 */
	public void setPeriodeAll(int periodeAll) {
		this.periodeAll = periodeAll;
	}

	/**
	 * @return the clientIdNameOrganizationNumberAndName
	 */
	public String getClientIdNameOrganizationNumberAndName() {
		return clientIdNameOrganizationNumberAndName;
	}

	/**
	 * @param clientIdNameOrganizationNumberAndName
	 *            the clientIdNameOrganizationNumberAndName to set
	 */
	public void setClientIdNameOrganizationNumberAndName(String clientIdNameOrganizationNumberAndName) {
		this.clientIdNameOrganizationNumberAndName = clientIdNameOrganizationNumberAndName;
	}

}
