/*
 * Holds, for each alert category, whether its pop-ups are shown and for how many seconds. By
 * default warnings and debug alerts are hidden. The alerter reads these values on every alert, and
 * the options page edits them and stores them as client config.
 */
package com.garrevex.olfi.modules.ziriusalerter.options;

public class AlerterSettings {
	/**
	 * Key under which both the alerter and the options page load and store these settings as
	 * client config.
	 */
	public static final String CONFIG_ID="alerterSettings";
	private boolean showErrors=true;
	private boolean showWarnings=false;
	private boolean showMessages=true;
	private boolean showPrints=true;
	private boolean showDebugs=false;
	
	/**
	 * Display times are in seconds: the alerter multiplies them by 1000, and the options page
	 * limits them to 1 through 20.
	 */
	private int errorTime=7;	
	private int warningTime=6;
	private int messageTime=5;
	private int printTime=7;
	private int debugTime=3;
	
		
	public int getDebugTime() {
		return debugTime;
	}
	public void setDebugTime(int debugTime) {
		this.debugTime = debugTime;
	}
	public int getErrorTime() {
		return errorTime;
	}
	public void setErrorTime(int errorTime) {
		this.errorTime = errorTime;
	}
	public int getMessageTime() {
		return messageTime;
	}
	public void setMessageTime(int messageTime) {
		this.messageTime = messageTime;
	}
	public int getPrintTime() {
		return printTime;
	}
	public void setPrintTime(int printTime) {
		this.printTime = printTime;
	}
	
	
	public boolean isShowDebugs() {
		return showDebugs;
	}
	public void setShowDebugs(boolean showDebugs) {
		this.showDebugs = showDebugs;
	}
	public boolean isShowErrors() {
		return showErrors;
	}
	public void setShowErrors(boolean showErrors) {
		this.showErrors = showErrors;
	}
	public boolean isShowMessages() {
		return showMessages;
	}
	public void setShowMessages(boolean showMessages) {
		this.showMessages = showMessages;
	}
	public boolean isShowPrints() {
		return showPrints;
	}
	public void setShowPrints(boolean showPrints) {
		this.showPrints = showPrints;
	}
	public boolean isShowWarnings() {
		return showWarnings;
	}
	public void setShowWarnings(boolean showWarnings) {
		this.showWarnings = showWarnings;
	}
	public int getWarningTime() {
		return warningTime;
	}
	public void setWarningTime(int warningTime) {
		this.warningTime = warningTime;
	}
}
