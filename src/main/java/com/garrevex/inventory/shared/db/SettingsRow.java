/*
 * Keeps a user's settings: the user name, organization number, a simple-mode flag, and an optional
 * custom server address with its on/off flag, plus a row number.
 */
package com.garrevex.inventory.shared.db;

/**
 * It has getRow and setRow but declares no Row interface, so code typed against Row cannot accept
 * it.
 */
public class SettingsRow {
	private long row = 0;
	private String userName = null;
	private String organizationNumber = null;
	/**
	 * Both flags default to false, so a new row starts with simple mode off and the default server
	 * in use.
	 */
	private boolean simpleMode = false;
	private boolean customServer = false;
	private String serverAddress = null;

	public String getOrganizationNumber() {
		return organizationNumber;
	}

	public void setOrganizationNumber(String organizationNumber) {
		this.organizationNumber = organizationNumber;
	}

	public long getRow() {
		return row;
	}

	public void setRow(long row) {
		this.row = row;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isCustomServer() {
		return customServer;
	}

	public void setCustomServer(boolean customServer) {
		this.customServer = customServer;
	}

	public boolean isSimpleMode() {
		return simpleMode;
	}

	public void setSimpleMode(boolean simpleMode) {
		this.simpleMode = simpleMode;
	}
}
