/*
 * Stores the titles, group id, description and two icons that a custom routine reports through the
 * CommonRoutine getters, and leaves getCustomComponent to subclasses. Icons can be given as ready
 * ImageIcon objects or as paths. A path setter overwrites whatever icon was set before.
 */
package com.garrevex.olfi.modules.commonroutines;

import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.ImageIcon;

/**
 * Base for routines that supply their own component; holds the display fields, and icons are
 * resolved from path strings through GarrevexIcons when set.
 */
public abstract class AbstractCustomRoutine implements CommonCustomRoutine {

	private String groupId;
	private String title;
	private String subtitle;
	private String description;
	private ImageIcon listIcon;
	private ImageIcon titleIcon;

	/**
	 * Both icon paths are looked up right away, so the icons stay fixed unless a setter replaces
	 * them later.
	 */
	public AbstractCustomRoutine(String groupId, String title, String subtitle, String description, String smallIconPath, String largeIconPath) {
		super();
		this.groupId = groupId;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.listIcon = GarrevexIcons.getIcon(smallIconPath);
		this.titleIcon = GarrevexIcons.getIcon(largeIconPath);
	}

	/**
	 * Leaves every field null; callers such as CommonRoutineManager's default descriptor fill them
	 * in through the setters.
	 */
	public AbstractCustomRoutine() {
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public void setTitleIcon(ImageIcon TitleIcon) {
		this.titleIcon = TitleIcon;
	}

	@Override
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String parentId) {
		this.groupId = parentId;
	}

	/**
	 * setSmallIconPath and setListIcon write the same field, so the last call wins; the same holds
	 * for setLargeIconPath and setTitleIcon.
	 */
	public void setSmallIconPath(String smallIconPath) {
		this.listIcon = GarrevexIcons.getIcon(smallIconPath);
	}

	public void setLargeIconPath(String largeIconPath) {
		this.titleIcon = GarrevexIcons.getIcon(largeIconPath);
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

}
