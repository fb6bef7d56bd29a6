/*
 * Menu group of type verticalBar whose Actions become hyperlink-style JideButtons, the same
 * styling DefaultMenuGroup gives its actions. The constructors without components pass a single
 * null that MenuGroup skips, so the group starts empty.
 */
package com.garrevex.gui.components.menu.menugroup;

import com.jidesoft.swing.JideButton;

import java.awt.Cursor;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class VerticalBarMenuGroup extends AbstractMenuItemsGroup {
	public VerticalBarMenuGroup(final String title, final Icon largeIcon, final Action... menuActions) {
		super(title, largeIcon, MenuGroupType.verticalBar, menuActions);
	}
	
	public VerticalBarMenuGroup(final String title, final Action... menuActions) {
		this(title, null, menuActions);
	}
	
	public VerticalBarMenuGroup(final String title, final Icon largeIcon, final JComponent... menuComponents) {
		super(title, largeIcon, MenuGroupType.verticalBar, menuComponents);
	}
	
	public VerticalBarMenuGroup(final String title, final JComponent... menuComponents) {
		this(title, null, menuComponents);
	}
	
	public VerticalBarMenuGroup(final String title, final Icon largeIcon) {
		// The cast selects the JComponent varargs overload. An uncast null would match both the
		// Action and the JComponent three-argument constructors and would not compile.
		this(title, largeIcon, (JComponent) null);
	}
	
	public VerticalBarMenuGroup(final String title) {
		this(title, (JComponent) null);
	}
	

	public JideButton createActionComponent(final Action action) {
    	return createMenuButton(action);
	}
	
	
    private JideButton createMenuButton(Action menuAction) {
    	JideButton button = new JideButton(menuAction);
    	// Gives a transparent, leading-aligned link with a hand cursor. Focus stays enabled so the
    	// links can be reached by keyboard, unlike toolbar buttons.
    	button.setButtonStyle(JideButton.HYPERLINK_STYLE);
    	button.setOpaque(false);
    	button.setHorizontalAlignment(SwingConstants.LEADING);
    	button.setRequestFocusEnabled(true);
    	button.setFocusable(true);
    	button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    	return button;
    }
}
