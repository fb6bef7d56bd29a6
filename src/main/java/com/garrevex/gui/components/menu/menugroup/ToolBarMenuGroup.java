/*
 * Menu group of type toolBar whose Actions become toolbar-style JideButtons.
 * ToolBarComponentMenuGroup also uses its static button factory.
 */
package com.garrevex.gui.components.menu.menugroup;

import com.jidesoft.swing.JideButton;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class ToolBarMenuGroup extends AbstractMenuItemsGroup {
	public ToolBarMenuGroup(final String title, final Icon largeIcon, final Action... menuActions) {
		super(title, largeIcon, MenuGroupType.toolBar, menuActions);
	}
	
	public ToolBarMenuGroup(final String title, final Action... menuActions) {
		this(title, null, menuActions);
	}
	
	public ToolBarMenuGroup(final String title, final Icon largeIcon, final JComponent... menuComponents) {
		super(title, largeIcon, MenuGroupType.toolBar, menuComponents);
	}
	
	public ToolBarMenuGroup(final String title, final JComponent... menuComponents) {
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


    /**
     * Public and static so other groups can reuse it without holding an instance.
     */
    public static JideButton createMenuButton(Action menuAction) {
        JideButton button = null;
        button = new JideButton(menuAction);
        // Toolbar style with leading alignment. Focusable is false, so clicking the button leaves
        // keyboard focus where it was.
        button.setButtonStyle(JideButton.TOOLBAR_STYLE);
        button.setHorizontalAlignment(SwingConstants.LEADING);
        button.setFocusable(false);
        return button;
    }
}
