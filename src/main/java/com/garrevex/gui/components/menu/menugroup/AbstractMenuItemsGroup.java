/*
 * Base for menu groups that can be filled from Swing Actions. Each Action passed in, or added
 * later, is turned into a component by the subclass's createActionComponent and stored in
 * MenuGroup's component list. The component-array constructors pass straight through to MenuGroup,
 * which drops null entries.
 */
package com.garrevex.gui.components.menu.menugroup;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class AbstractMenuItemsGroup extends MenuGroup {
	public AbstractMenuItemsGroup(final String title, final Icon largeIcon, MenuGroupType type, final JComponent... menuComponents) {
		super(title, largeIcon, type, menuComponents);
	}
	
	public AbstractMenuItemsGroup(final String title, MenuGroupType type, final JComponent... menuComponents) {
		super(title, type, menuComponents);
	}

	
	/**
	 * Constructs an AbstractMenuItemsGroup.
	 * @param title
	 * @param type
	 * @param menuActions
	 */
	public AbstractMenuItemsGroup(final String title, final Icon largeIcon, MenuGroupType type, final Action... menuActions) {
		// The group starts with an empty list, and the actions are converted one by one after it
		// exists.
		super(title, largeIcon, type);
		// Actions are appended in array order. createActionComponent runs during construction,
		// before any subclass field is set, so implementations must not rely on subclass state.
		for (Action action : menuActions) {
			addAction(action);
		}
	}
	
	/**
	 * Constructs an AbstractMenuItemsGroup.
	 * @param title
	 * @param type
	 * @param menuActions
	 */
	public AbstractMenuItemsGroup(final String title, MenuGroupType type, final Action... menuActions) {
		this(title, null, type, menuActions);
	}

	/**
	 * index follows List.add: it must be 0..size, or IndexOutOfBoundsException is thrown.
	 */
	public void addAction(int index, final Action action) {
		JComponent actionComponent = createActionComponent(action);
		addComponent(index, actionComponent);
	}
	
	public void addAction(final Action action) {
		JComponent actionComponent = createActionComponent(action);
		addComponent(actionComponent);
	}
	
	public abstract JComponent createActionComponent(final Action action);

}
