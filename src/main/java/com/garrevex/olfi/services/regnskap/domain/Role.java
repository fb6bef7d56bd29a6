package com.garrevex.olfi.services.regnskap.domain;

/**
 * One role in the company: the kind of role and who holds it.
 */
public class Role {
	private RoleType roleType;
	private String name;
	/**
	 * One text field for either kind of value; nothing here records which one it holds, so callers
	 * must tell.
	 */
	private String companyIdOrBirthDate;

	public RoleType getRoleType() {
		return roleType;
	}

	public void setRoleType(RoleType roleType) {
		this.roleType = roleType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyIdOrBirthDate() {
		return companyIdOrBirthDate;
	}

	public void setCompanyIdOrBirthDate(String companyIdOrBirthDate) {
		this.companyIdOrBirthDate = companyIdOrBirthDate;
	}
}
