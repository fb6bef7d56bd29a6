/*
 * Swing action base that reports itself enabled only while its own flag is set and the current
 * user holds at least one of the given rights ids.
 */
package com.garrevex.core;

import com.garrevex.olfi.modules.user.SecurityUtils;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AbstractRightsAction extends AbstractAction {

	private boolean enabled = true;

	private final String[] rightsIds;

	public AbstractRightsAction(String... rightsId) {
		super();

		this.rightsIds = rightsId;
	}

	public AbstractRightsAction(String name, Icon icon, String... rightsId) {
		super(name, icon);

		this.rightsIds = rightsId;
	}

	@Override
	public boolean isEnabled() {
		return enabled && hasRights();
	}

	@Override
	public void setEnabled(boolean newValue) {
		enabled = newValue;
		// The local flag feeds isEnabled, and the super call keeps AbstractAction's own state and
		// change notification in step.
		super.setEnabled(newValue);
	}

	/**
	 * Checks ids in order and stops at the first match, so an empty ids array always yields false
	 * and the action is never enabled.
	 */
	public boolean hasRights() {
		for (String rightId : rightsIds) {
			if (SecurityUtils.haveUserRights(rightId, SystemProperties.getUser())) {
				return true;
			}
		}

		return false;
	}

}
