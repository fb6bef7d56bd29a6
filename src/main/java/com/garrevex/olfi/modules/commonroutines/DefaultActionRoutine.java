/*
 * Holds the display fields and a mutable list of action groups for a routine made of actions. The
 * icons can be set directly or, through the deprecated setters, from paths looked up in
 * GarrevexIcons.
 */
package com.garrevex.olfi.modules.commonroutines;

import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

public class DefaultActionRoutine implements CommonActionRoutine {

	private String parentId;
	private String title;
	private String subtitle;
	private ImageIcon listIcon;
	private ImageIcon titleIcon;
	private List<ActionGroup> actionGroups = new ArrayList<>();

	public DefaultActionRoutine(ActionGroup... actionGroups) {
		// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList to let
		// addActionGroup and removeActionGroup work.
		this.actionGroups = new ArrayList<>(Arrays.asList(actionGroups));
	}

	public DefaultActionRoutine(List<ActionGroup> actionGroups) {
		// Keeps the caller's list itself: later adds and removes change that list, and an
		// unmodifiable list makes addActionGroup throw.
		this.actionGroups = actionGroups;
	}

	public DefaultActionRoutine() {
		actionGroups = new ArrayList<>();
	}

	public boolean removeActionGroup(ActionGroup action) {
		return actionGroups.remove(action);
	}

	public boolean addActionGroup(ActionGroup actionGroup) {
		return actionGroups.add(actionGroup);
	}

	@Override
	public ImageIcon getListIcon() {
		return listIcon;
	}

	public void setListIcon(ImageIcon listIcon) {
		this.listIcon = listIcon;
	}

	@Override
	public ImageIcon getTitleIcon() {
		return titleIcon;
	}

	public void setTitleIcon(ImageIcon titleIcon) {
		this.titleIcon = titleIcon;
	}

	@Override
	public String getGroupId() {
		return parentId;
	}

	public void setGroupId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public List<ActionGroup> getActionGroups() {
		// Returns the live list, not a copy, so callers can change the routine's groups through
		// it.
		return actionGroups;
	}

	@Deprecated
	public void setLargeIconPath(String icon) {
		this.titleIcon = GarrevexIcons.getIcon(icon);
	}

	@Deprecated
	public void setSmallIconPath(String icon) {
		this.listIcon = GarrevexIcons.getIcon(icon);
	}

}
