package com.garrevex.olfi.modules.login;

/**
 * A message that can be sent to the garrevex server when the user logs in
 */
public class LoginMessage {
	
	/**
	 * Only the first seven fields and loginTime appear in toString; welcomeMessageId and
	 * welcomeMessage travel only through the bean-to-XML mapping.
	 */
	private String userIdHash = null;
	private String clientName = null;
	private String orgNo = null;
	private String license = null;
	private String welcomeMessageId = null;
	private String welcomeMessage = null;
	private String garrevexVersion = null;
	private String garrevexBuild = null;
	
	/**
	 * Milliseconds since the epoch; createMessage fills it from System.currentTimeMillis().
	 */
	private long loginTime = 0L;
	/**
	 * @return the clientName
	 */
	public String getClientName() {
		return clientName;
	}
	/**
	 * @param clientName the clientName to set
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	/**
	 * @return the orgNo
	 */
	public String getOrgNo() {
		return orgNo;
	}
	/**
	 * @param orgNo the orgNo to set
	 */
	public void setOrgNo(String orgNo) {
		this.orgNo = orgNo;
	}
	/**
	 * @return the userIdHash
	 */
	public String getUserIdHash() {
		return userIdHash;
	}
	/**
	 * @param userIdHash the userIdHash to set
	 */
	public void setUserIdHash(String userIdHash) {
		this.userIdHash = userIdHash;
	}
	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}
	/**
	 * @param license the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}
	/**
	 * @return the loginTime
	 */
	public long getLoginTime() {
		return loginTime;
	}
	/**
	 * @param loginTime the loginTime to set
	 */
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	/**
	 * @return the welcomeMessageId
	 */
	public String getWelcomeMessageId() {
		return welcomeMessageId;
	}
	/**
	 * @param welcomeMessageId the welcomeMessageId to set
	 */
	public void setWelcomeMessageId(String welcomeMessageId) {
		this.welcomeMessageId = welcomeMessageId;
	}
	/**
	 * @return the welcomeMessage
	 */
	public String getWelcomeMessage() {
		return welcomeMessage;
	}
	/**
	 * @param welcomeMessage the welcomeMessage to set
	 */
	public void setWelcomeMessage(String welcomeMessage) {
		this.welcomeMessage = welcomeMessage;
	}
	/**
	 * @return the garrevexBuild
	 */
	public String getGarrevexBuild() {
		return garrevexBuild;
	}
	/**
	 * @param garrevexBuild the garrevexBuild to set
	 */
	public void setGarrevexBuild(String garrevexBuild) {
		this.garrevexBuild = garrevexBuild;
	}
	/**
	 * @return the garrevexVersion
	 */
	public String getGarrevexVersion() {
		return garrevexVersion;
	}
	/**
	 * @param garrevexVersion the garrevexVersion to set
	 */
	public void setGarrevexVersion(String garrevexVersion) {
		this.garrevexVersion = garrevexVersion;
	}
	
	/**
	 * Comma-separated summary in a fixed field order, prefixed "LOGIN". A null field prints as the
	 * text "null". A comma inside a value is not escaped, so it would shift the fields that
	 * follow.
	 */
	public String toString() {
		return "LOGIN,"
			+ getClientName() + ","
			+ getOrgNo() + ","
			+ getUserIdHash() + ","
			+ getLicense() + ","
			+ getLoginTime() + ","
			+ getGarrevexVersion() + ","
			+ getGarrevexBuild();
	}
	
}
