/*
 * Menu group of type toolBarComponent. It turns Actions into buttons by delegating to
 * ToolBarMenuGroup's static createMenuButton, so its buttons match a toolbar group's and only the
 * type tag differs.
 */
package com.garrevex.gui.components.menu.menugroup;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class ToolBarComponentMenuGroup extends AbstractMenuItemsGroup {
	
	public ToolBarComponentMenuGroup(final String title, final Icon largeIcon, final Action... menuActions) {
		super(title, largeIcon, MenuGroupType.toolBarComponent, menuActions);
	}
	
	public ToolBarComponentMenuGroup(final String title, final Action... menuActions) {
		this(title, null, menuActions);
	}
	
	public ToolBarComponentMenuGroup(final String title, final Icon largeIcon, final JComponent... menuComponents) {
		super(title, largeIcon, MenuGroupType.toolBarComponent, menuComponents);
	}
	
	public ToolBarComponentMenuGroup(final String title, final JComponent... menuComponents) {
		this(title, null, menuComponents);
	}
	
    /**
	 * Creates the toolbar button.
	 * 
	 * @param action
	 *            the action
	 * @return the button
	 */
    public JideButton createActionComponent(final Action action) {
    	return createMenuButton(action);
	}

    private JideButton createMenuButton(Action menuAction) {
    	// Because the factory is shared, both toolbar variants get the same style, alignment and
    	// focus settings. Changing ToolBarMenuGroup.createMenuButton changes these buttons too.
    	return ToolBarMenuGroup.createMenuButton(menuAction);
    }
}
