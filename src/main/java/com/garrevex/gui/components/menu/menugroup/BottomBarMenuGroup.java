/*
 * Menu group of type bottomBar whose Actions become JideButtons with only the library's default
 * styling. Every constructor chains down to AbstractMenuItemsGroup.
 */
package com.garrevex.gui.components.menu.menugroup;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class BottomBarMenuGroup extends AbstractMenuItemsGroup {
	public BottomBarMenuGroup(final String title, final Icon largeIcon, final Action... menuActions) {
		super(title, largeIcon, MenuGroupType.bottomBar, menuActions);
	}
	
	public BottomBarMenuGroup(final String title, final Action... menuActions) {
		this(title, null, menuActions);
	}
	
	public BottomBarMenuGroup(final String title, final Icon largeIcon, final JComponent... menuComponents) {
		super(title, largeIcon, MenuGroupType.bottomBar, menuComponents);
	}
	
	public BottomBarMenuGroup(final String title, final Icon largeIcon) {
		// A single null component gives an empty group, because MenuGroup skips nulls. The cast
		// picks the component overload rather than the Action one.
		this(title, largeIcon, (JComponent) null);
	}
	
	public BottomBarMenuGroup(final String title, final JComponent... menuComponents) {
		this(title, null, menuComponents);
	}
	
	public BottomBarMenuGroup(final String title) {
		this(title, (JComponent) null);
	}
	

	public JideButton createActionComponent(final Action action) {
    	return createMenuButton(action);
	}
	
	
    private JideButton createMenuButton(Action action) {
    	JideButton button = null;
    	// No button style, alignment, opacity or focus setting is applied, unlike the toolbar and
    	// vertical-bar groups.
    	button = new JideButton(action);
    	return button;
    }


    private void println(String string) {
	}
}
