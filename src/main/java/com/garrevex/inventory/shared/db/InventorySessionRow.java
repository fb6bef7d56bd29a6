/*
 * Stores one inventory session's settings and state: a login name and password, the organization
 * number, a custom-server flag with its address, start and last-sync times as longs, and whether
 * the import succeeded. It implements only Row, so it carries a row number but no session number.
 */
package com.garrevex.inventory.shared.db;

import com.garrevex.inventory.shared.interfaces.Row;

public class InventorySessionRow implements Row {
	private long row = 0;
	private String password = null;
	private String name = null;
	private String organizationNumber = null;
	/**
	 * The flag and the address are separate fields that nothing here ties together. A caller must
	 * read useCustomServer before it relies on serverAddress.
	 */
	private boolean useCustomServer = false;
	private String serverAddress = null;
	/**
	 * Both times default to 0, so a new row cannot be told apart from one whose time was
	 * explicitly set to 0.
	 */
	private long started = 0;
	private long lastSync = 0;
	private boolean importSuccess = false;

	public long getRow() {
		return row;
	}

	public void setRow(long row) {
		this.row = row;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getStarted() {
		return started;
	}

	public void setStarted(long started) {
		this.started = started;
	}

	public long getLastSync() {
		return lastSync;
	}

	public void setLastSync(long lastSync) {
		this.lastSync = lastSync;
	}

	public boolean isImportSuccess() {
		return importSuccess;
	}

	public void setImportSuccess(boolean importSuccess) {
		this.importSuccess = importSuccess;
	}

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public boolean isUseCustomServer() {
		return useCustomServer;
	}

	public void setUseCustomServer(boolean useCustomServer) {
		this.useCustomServer = useCustomServer;
	}
}
