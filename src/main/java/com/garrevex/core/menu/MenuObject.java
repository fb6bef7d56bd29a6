/*
 * Represents one node of the menu tree: display text, tooltip, icon, target form or class,
 * license, option and right requirements, an enabled flag, and its children in a MenuObjectList. A
 * new node is enabled and has an empty id, an empty target and an empty child list. MenuBuilder
 * reads the requirements and only ever clears enabled.
 */
package com.garrevex.core.menu;

public class MenuObject {

	/**
	 * Defaults to "" rather than null, so the getId().equals calls in MenuBuilder do not fail on
	 * nodes whose id was never set.
	 */
	private String id = "";
	private boolean enabled = true;
	private String formIdOrClassPath = "";
	private String text;
	private String tooltip;
	private String icon;
	private int code;
	/**
	 * Non-null by default, but setSubMenu can replace it with null. MenuBuilder checks for that
	 * before descending.
	 */
	private MenuObjectList subMenu = new MenuObjectList();

	int tasktype = 0;

	/**
	 * The default 0 makes hasLicense grant the node, unless requiredRight is "developer" and
	 * developer mode is off.
	 */
	private int requiredLicense;
	private String requiredOption = null; // May be null
	private String requiredRight = null;
	
	private String mnemonicKey = null;
	private String acceleratorKeyStroke;
	
	public int getRequiredLicense() {
		return this.requiredLicense;
	}

	public void setRequiredLicense(int requiredLicense) {
		this.requiredLicense = requiredLicense;
	}

	public String getFormIdOrClassPath() {
		return formIdOrClassPath;
	}

	public void setFormIdOrClassPath(String formIdOrClassPath) {
		this.formIdOrClassPath = formIdOrClassPath;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRequiredRight() {
		return requiredRight;
	}

	public void setRequiredRight(String requiredRight) {
		this.requiredRight = requiredRight;
	}

	public String getAcceleratorKeyStroke() {
		return acceleratorKeyStroke;
	}

	public void setAcceleratorKeyStroke(String acceleratorKeyStroke) {
		this.acceleratorKeyStroke = acceleratorKeyStroke;
	}

	public String getMnemonicKey() {
		return mnemonicKey;
	}

	public void setMnemonicKey(String mnemonicKey) {
		this.mnemonicKey = mnemonicKey;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public MenuObjectList getSubMenu() {
		return subMenu;
	}

	public void setSubMenu(MenuObjectList subMenu) {
		this.subMenu = subMenu;
	}

	public int getTasktype() {
		return tasktype;
	}

	public void setTasktype(int tasktype) {
		this.tasktype = tasktype;
	}

	@Override
	public String toString() {
		return text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	public String getRequiredOption() {
		return requiredOption;
	}

	public void setRequiredOption(String requiredOption) {
		this.requiredOption = requiredOption;
	}

	public int getCode() {
		return code;
	}
	
	public void setCode(int i) {
		code = i;

	} 
}
