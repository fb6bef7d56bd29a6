package com.garrevex.gui.components.menu.interfaces.holders;

import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Holds the create, open and delete actions and the flags that decide which key and mouse
 * shortcuts should be wired to them.
 */
public interface DefaultMenuGroupHolder {

	/**
	 * Sets the defaultCreateAction.
	 * @param createAction the createAction to set
	 */
	public void setDefaultCreateAction(Action createAction);
	
	/**
	 * Sets the defaultOpenAction.
	 * @param openAction the openAction to set
	 */
	public void setDefaultOpenAction(Action openAction);
	
	/**
	 * Sets the defaultDeleteAction.
	 * @param deleteAction the deleteAction to set
	 */
	public void setDefaultDeleteAction(Action deleteAction);
	
	/**
	 * Retrieves the DefaultMenuGroup
	 */
	public DefaultMenuGroup getDefaultMenuGroup();

	/**
	 * Returns whether the DefaultMenuGroup should be added to a MenuGroupType.
	 */
	public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type);
	
	/**
	 * Sets that the DefaultMenuGroup should be added to MenuGroupTypes.
	 */
	public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... types);
	
	/**
	 * Removes that the DefaultMenuGroup should be added to MenuGroupTypes.
	 */
	public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... types);
	
	/**
	 * Each flag pair below turns one default input binding on or off independently of the others.
	 */
	public boolean isAddDefaultCreateKeyListener();
	public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener);
	public boolean isAddDefaultDeleteKeyListener();
	public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener);
	public boolean isAddDefaultOpenKeyListener();
	public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener);
	public boolean isAddDefaultOpenMouseListener();
	public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener);

	/**
	 * Removes all MenuGroups.
	 */
	public void clearMenuGroups();
	
	/**
	 * Adds DefaultVerticalBarMenuGroup.
	 * @param menuComponents
	 */
	public void addDefaultVerticalBarMenuGroupComponent(JComponent... menuComponents);
	/**
	 * Adds DefaultVerticalBarMenuGroup.
	 * @param menuActions
	 */
	public void addDefaultVerticalBarMenuGroupAction(Action... menuActions);


	/**
	 * Number of clicks that should trigger the default open action, for example 2 for a double
	 * click.
	 */
	public int getDefaultOpenMouseListenerClickCount();
	public void setDefaultOpenMouseListenerClickCount(int clickCount);
}
