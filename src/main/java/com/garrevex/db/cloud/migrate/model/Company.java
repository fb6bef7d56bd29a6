package com.garrevex.db.cloud.migrate.model;

/**
 * A company as the cloud service knows it: its id there, name, organization number and migration
 * status (null when unknown).
 */
public class Company {

	/**
	 * Boxed, so an id that is not yet known stays null instead of reading as 0.
	 */
	private Long companyId;
	private String name;
	private String organizationNumber;
	private Integer migrationStatus;

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public Integer getMigrationStatus() {
		return migrationStatus;
	}

	public void setMigrationStatus(Integer migrationStatus) {
		this.migrationStatus = migrationStatus;
	}
}
